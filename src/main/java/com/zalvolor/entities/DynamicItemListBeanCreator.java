/*
 * Rebuilds a DynamicItemListBean from a Parcel: the int status, the info string, then the typed
 * list of items.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;

final class DynamicItemListBeanCreator implements Parcelable.Creator<DynamicItemListBean> {

  public final DynamicItemListBean createFromParcel(Parcel parcel) {
    DynamicItemListBean bean = new DynamicItemListBean();
    bean.status = parcel.readInt();
    bean.info = parcel.readString();
    // A new LinkedList must be in place before readTypedList adds the DynamicItemBean entries
    // decoded by their CREATOR.
    bean.items = new LinkedList();
    LinkedList items = bean.items;
    parcel.readTypedList(items, DynamicItemBean.CREATOR);
    return bean;
  }

  public final DynamicItemListBean[] newArray(int size) {
    return new DynamicItemListBean[size];
  }
}
