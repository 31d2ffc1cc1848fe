/*
 * Rebuilds an EveryDayItemListBean from a Parcel: the int status, the info string, then the typed
 * list of items.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;

final class EveryDayItemListBeanCreator implements Parcelable.Creator<EveryDayItemListBean> {

  public final EveryDayItemListBean createFromParcel(Parcel parcel) {
    EveryDayItemListBean bean = new EveryDayItemListBean();
    bean.status = parcel.readInt();
    bean.info = parcel.readString();
    // The LinkedList must exist before readTypedList adds the entries that
    // EveryDayItemBean.CREATOR decodes.
    bean.items = new LinkedList();
    LinkedList items = bean.items;
    parcel.readTypedList(items, EveryDayItemBean.CREATOR);
    return bean;
  }

  public final EveryDayItemListBean[] newArray(int size) {
    return new EveryDayItemListBean[size];
  }
}
