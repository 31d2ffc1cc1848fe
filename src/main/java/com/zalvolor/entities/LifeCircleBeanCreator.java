package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class LifeCircleBeanCreator implements Parcelable.Creator<LifeCircleBean> {

  /**
   * Reads id, then name. Both are strings, so only their order keeps them apart.
   */
  public final LifeCircleBean createFromParcel(Parcel parcel) {
    LifeCircleBean bean = new LifeCircleBean();
    bean.id = parcel.readString();
    bean.name = parcel.readString();
    return bean;
  }

  public final LifeCircleBean[] newArray(int size) {
    return new LifeCircleBean[size];
  }
}
