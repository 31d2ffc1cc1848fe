/*
 * Rebuilds a CommentItemBean from a Parcel by reading strings, a nested UserBean, two ints, a
 * nested MediaItemBean and finally a string list. Each read must match its write in both position
 * and type, or every later field shifts.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class CommentItemBeanCreator implements Parcelable.Creator<CommentItemBean> {

  public final CommentItemBean createFromParcel(Parcel parcel) {
    CommentItemBean bean = new CommentItemBean();
    bean.content = parcel.readString();
    bean.id = parcel.readString();
    bean.author = parcel.readString();
    Class userClass = UserBean.class;
    ClassLoader userLoader = userClass.getClassLoader();
    UserBean user = (UserBean) parcel.readParcelable(userLoader);
    bean.user = user;
    bean.date = parcel.readString();
    bean.time = parcel.readString();
    bean.place = parcel.readString();
    bean.remark = parcel.readString();
    // likeCount is an int read between the remark and tags strings, and type is another int after
    // tags; reading either of them as a string would misalign the rest.
    bean.likeCount = parcel.readInt();
    bean.tags = parcel.readString();
    bean.type = parcel.readInt();
    Class mediaClass = MediaItemBean.class;
    ClassLoader mediaLoader = mediaClass.getClassLoader();
    MediaItemBean media = (MediaItemBean) parcel.readParcelable(mediaLoader);
    bean.media = media;
    // readStringList fills an existing list, so a fresh ArrayList is assigned to imageUrls first
    // and then read into.
    ArrayList imageUrls = new ArrayList();
    bean.imageUrls = imageUrls;
    ArrayList targetUrls = bean.imageUrls;
    parcel.readStringList(targetUrls);
    return bean;
  }

  public final CommentItemBean[] newArray(int size) {
    return new CommentItemBean[size];
  }
}
