/*
 * Rebuilds a GeoBean from a Parcel: the type string, then its coordinates as a double array.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class GeoBeanCreator implements Parcelable.Creator<GeoBean> {

  public final GeoBean createFromParcel(Parcel parcel) {
    GeoBean bean = new GeoBean();
    bean.type = parcel.readString();
    // readDoubleArray fills the given array and needs its length to equal the written length, so
    // exactly two coordinates must have been written.
    double[] coordinates = new double[2];
    bean.coordinates = coordinates;
    double[] target = bean.coordinates;
    parcel.readDoubleArray(target);
    return bean;
  }

  public final GeoBean[] newArray(int size) {
    return new GeoBean[size];
  }
}
