/*
 * Rebuilds a CommentBean from a Parcel by reading two nested CommentItemBean parcelables in
 * sequence.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentBeanCreator implements Parcelable.Creator<CommentBean> {

  public final CommentBean createFromParcel(Parcel parcel) {
    CommentBean bean = new CommentBean();
    Class firstClass = CommentItemBean.class;
    ClassLoader firstLoader = firstClass.getClassLoader();
    // The first parcelable read goes into firstItem and the second into secondItem, so if the
    // writes were swapped the two items would silently trade places.
    CommentItemBean first = (CommentItemBean) parcel.readParcelable(firstLoader);
    bean.firstItem = first;
    Class secondClass = CommentItemBean.class;
    ClassLoader secondLoader = secondClass.getClassLoader();
    CommentItemBean second = (CommentItemBean) parcel.readParcelable(secondLoader);
    bean.secondItem = second;
    return bean;
  }

  public final CommentBean[] newArray(int size) {
    return new CommentBean[size];
  }
}
