/*
 * Rebuilds an EveryDayBookBean from a Parcel by reading the title string and then progress as a
 * float, matching the write order and types.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class EveryDayBookBeanCreator implements Parcelable.Creator<EveryDayBookBean> {

  public final EveryDayBookBean createFromParcel(Parcel parcel) {
    EveryDayBookBean bean = new EveryDayBookBean();
    bean.title = parcel.readString();
    bean.progress = parcel.readFloat();
    return bean;
  }

  public final EveryDayBookBean[] newArray(int size) {
    return new EveryDayBookBean[size];
  }
}
