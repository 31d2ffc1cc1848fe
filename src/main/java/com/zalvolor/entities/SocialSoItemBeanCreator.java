package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class SocialSoItemBeanCreator implements Parcelable.Creator<SocialSoItemBean> {

  /**
   * The read order mirrors the write order.
   */
  public final SocialSoItemBean createFromParcel(Parcel parcel) {
    SocialSoItemBean bean = new SocialSoItemBean();
    bean.id = parcel.readString();
    // createdAt is a long; reading it as an int would shift every field after it.
    bean.createdAt = parcel.readLong();
    bean.content = parcel.readString();
    bean.timestamp = parcel.readString();
    bean.tags = parcel.readString();
    bean.shareCount = parcel.readInt();
    bean.likeCount = parcel.readInt();
    bean.state = parcel.readInt();
    bean.commentCount = parcel.readInt();
    return bean;
  }

  public final SocialSoItemBean[] newArray(int size) {
    return new SocialSoItemBean[size];
  }
}
