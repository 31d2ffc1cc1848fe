/*
 * Rebuilds a SocialSoItemBean from a Parcel: the id, the long cityId, three strings, four ints and
 * finally a typed list of pictures.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class SocialSoItemBeanCreator implements Parcelable.Creator<SocialSoItemBean> {

  public final SocialSoItemBean createFromParcel(Parcel parcel) {
    SocialSoItemBean bean = new SocialSoItemBean();
    bean.id = parcel.readString();
    // cityId is a long; reading it as an int would shift every field after it.
    bean.cityId = parcel.readLong();
    bean.groupName = parcel.readString();
    bean.groupDesc = parcel.readString();
    bean.tags = parcel.readString();
    // viewCount, memberCount, state and topicCount are four consecutive ints, and their order must
    // match the write.
    bean.viewCount = parcel.readInt();
    bean.memberCount = parcel.readInt();
    bean.state = parcel.readInt();
    bean.topicCount = parcel.readInt();
    // createTypedArrayList builds a new list of PicBean, each decoded by PicBean.CREATOR, and
    // hands it to setPics.
    bean.setPics(parcel.createTypedArrayList(PicBean.CREATOR));
    return bean;
  }

  public final SocialSoItemBean[] newArray(int size) {
    return new SocialSoItemBean[size];
  }
}
