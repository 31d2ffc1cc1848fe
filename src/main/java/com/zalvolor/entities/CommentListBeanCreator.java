/*
 * Rebuilds a CommentListBean from a Parcel: the int pageIndex, the minId and maxId strings, then
 * the typed list of comments.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class CommentListBeanCreator implements Parcelable.Creator<CommentListBean> {

  public final CommentListBean createFromParcel(Parcel parcel) {
    CommentListBean bean = new CommentListBean();
    bean.pageIndex = parcel.readInt();
    bean.minId = parcel.readString();
    bean.maxId = parcel.readString();
    // readTypedList adds into a list that must already exist; each element is decoded by
    // CommentBean.CREATOR.
    bean.comments = new ArrayList();
    ArrayList comments = bean.comments;
    parcel.readTypedList(comments, CommentBean.CREATOR);
    return bean;
  }

  public final CommentListBean[] newArray(int size) {
    return new CommentListBean[size];
  }
}
