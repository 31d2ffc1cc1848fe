package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class EveryDayItemBeanCreator implements Parcelable.Creator<EveryDayItemBean> {

  public final EveryDayItemBean createFromParcel(Parcel parcel) {
    EveryDayItemBean bean = new EveryDayItemBean();
    bean.id = parcel.readString();
    // categoryId is a long and pid an int. Each read type must match its write to keep later
    // fields aligned.
    bean.categoryId = parcel.readLong();
    bean.webUrl = parcel.readString();
    bean.dayTitle = parcel.readString();
    bean.commentCount = parcel.readInt();
    bean.title = parcel.readString();
    bean.pid = parcel.readInt();
    return bean;
  }

  public final EveryDayItemBean[] newArray(int size) {
    return new EveryDayItemBean[size];
  }
}
