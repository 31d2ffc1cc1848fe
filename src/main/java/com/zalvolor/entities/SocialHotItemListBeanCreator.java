/*
 * Rebuilds a SocialHotItemListBean from a Parcel: the int status, the info string, then the typed
 * list of items.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;

final class SocialHotItemListBeanCreator implements Parcelable.Creator<SocialHotItemListBean> {

  public final SocialHotItemListBean createFromParcel(Parcel parcel) {
    SocialHotItemListBean bean = new SocialHotItemListBean();
    bean.status = parcel.readInt();
    bean.info = parcel.readString();
    // The LinkedList must exist before readTypedList adds the entries that
    // SocialHotItemBean.CREATOR decodes.
    bean.items = new LinkedList();
    LinkedList items = bean.items;
    parcel.readTypedList(items, SocialHotItemBean.CREATOR);
    return bean;
  }

  public final SocialHotItemListBean[] newArray(int size) {
    return new SocialHotItemListBean[size];
  }
}
