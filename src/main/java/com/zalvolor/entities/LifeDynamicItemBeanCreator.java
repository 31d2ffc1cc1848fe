package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class LifeDynamicItemBeanCreator implements Parcelable.Creator<LifeDynamicItemBean> {

  /**
   * Two ints, sortWeight then type, sit between string fields, and the pictures come last. Each
   * read's type and position must match the write order.
   */
  public final LifeDynamicItemBean createFromParcel(Parcel parcel) {
    LifeDynamicItemBean bean = new LifeDynamicItemBean();
    bean.id = parcel.readString();
    bean.headline = parcel.readString();
    bean.image = parcel.readString();
    bean.sortWeight = parcel.readInt();
    bean.type = parcel.readInt();
    bean.contentText = parcel.readString();
    bean.dayName = parcel.readString();
    bean.subject = parcel.readString();
    bean.imageUrl = parcel.readString();
    bean.audioUrl = parcel.readString();
    bean.setPictures(parcel.createTypedArrayList(PicBean.CREATOR));
    return bean;
  }

  public final LifeDynamicItemBean[] newArray(int size) {
    return new LifeDynamicItemBean[size];
  }
}
