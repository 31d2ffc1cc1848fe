/*
 * Rebuilds an EveryDayDetailBean from a Parcel: the id and content strings, then sortOrder as an
 * int, in the same order and types they are written.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class EveryDayDetailBeanCreator implements Parcelable.Creator<EveryDayDetailBean> {

  public final EveryDayDetailBean createFromParcel(Parcel parcel) {
    EveryDayDetailBean bean = new EveryDayDetailBean();
    bean.id = parcel.readString();
    bean.content = parcel.readString();
    bean.sortOrder = parcel.readInt();
    return bean;
  }

  public final EveryDayDetailBean[] newArray(int size) {
    return new EveryDayDetailBean[size];
  }
}
