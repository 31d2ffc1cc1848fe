/*
 * Rebuilds a SocialDarenItemListBean from a Parcel: the int status, the info string, then the
 * typed list of items.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;

final class SocialDarenItemListBeanCreator implements Parcelable.Creator<SocialDarenItemListBean> {

  public final SocialDarenItemListBean createFromParcel(Parcel parcel) {
    SocialDarenItemListBean bean = new SocialDarenItemListBean();
    bean.status = parcel.readInt();
    bean.info = parcel.readString();
    // readTypedList only adds to an existing list, so the LinkedList is created first; each entry
    // is decoded by SocialDarenItemBean.CREATOR.
    bean.items = new LinkedList();
    LinkedList items = bean.items;
    parcel.readTypedList(items, SocialDarenItemBean.CREATOR);
    return bean;
  }

  public final SocialDarenItemListBean[] newArray(int size) {
    return new SocialDarenItemListBean[size];
  }
}
