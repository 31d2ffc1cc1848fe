package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class LifeCircleBeanCreator implements Parcelable.Creator<LifeCircleBean> {

  /**
   * Reads id, then name, then the pictures, in the order writeToParcel writes them.
   */
  public final LifeCircleBean createFromParcel(Parcel parcel) {
    LifeCircleBean bean = new LifeCircleBean();
    bean.id = parcel.readString();
    bean.name = parcel.readString();
    bean.setPictures(parcel.createTypedArrayList(PicBean.CREATOR));
    return bean;
  }

  public final LifeCircleBean[] newArray(int size) {
    return new LifeCircleBean[size];
  }
}
