/*
 * Rebuilds a GoodsBean from a Parcel: three strings, then price as a double and stock as an int.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class GoodsBeanCreator implements Parcelable.Creator<GoodsBean> {

  public final GoodsBean createFromParcel(Parcel parcel) {
    GoodsBean bean = new GoodsBean();
    bean.goodsImage = parcel.readString();
    bean.name = parcel.readString();
    bean.desc = parcel.readString();
    bean.price = parcel.readDouble();
    bean.stock = parcel.readInt();
    return bean;
  }

  public final GoodsBean[] newArray(int size) {
    return new GoodsBean[size];
  }
}
