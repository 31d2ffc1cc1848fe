/*
 * Rebuilds a DynamicItemBean from a Parcel: the id string, the int type, then the title, subtitle,
 * cover and url strings.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class DynamicItemBeanCreator implements Parcelable.Creator<DynamicItemBean> {

  public final DynamicItemBean createFromParcel(Parcel parcel) {
    DynamicItemBean bean = new DynamicItemBean();
    bean.id = parcel.readString();
    // The lone int sits second, so a write that moves it would shift all the strings after it.
    bean.type = parcel.readInt();
    bean.title = parcel.readString();
    bean.subtitle = parcel.readString();
    bean.cover = parcel.readString();
    bean.url = parcel.readString();
    return bean;
  }

  public final DynamicItemBean[] newArray(int size) {
    return new DynamicItemBean[size];
  }
}
