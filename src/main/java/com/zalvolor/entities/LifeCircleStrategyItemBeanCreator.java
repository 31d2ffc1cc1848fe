package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class LifeCircleStrategyItemBeanCreator implements Parcelable.Creator<LifeCircleStrategyItemBean> {

  /**
   * Three strings are read in the order id, summary, title, then the count, which is written as a
   * double. Swapping the writes would silently swap the fields.
   */
  public final LifeCircleStrategyItemBean createFromParcel(Parcel parcel) {
    LifeCircleStrategyItemBean bean = new LifeCircleStrategyItemBean();
    bean.id = parcel.readString();
    bean.summary = parcel.readString();
    bean.title = parcel.readString();
    bean.setCount((int) parcel.readDouble());
    return bean;
  }

  public final LifeCircleStrategyItemBean[] newArray(int size) {
    return new LifeCircleStrategyItemBean[size];
  }
}
