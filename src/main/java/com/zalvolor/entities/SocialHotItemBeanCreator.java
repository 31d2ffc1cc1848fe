/*
 * Rebuilds a SocialHotItemBean from a Parcel by reading strings and ints in one fixed sequence,
 * then a typed list of PicBean. Each read's type and position must mirror the write, or every
 * later field is misread.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class SocialHotItemBeanCreator implements Parcelable.Creator<SocialHotItemBean> {

  public final SocialHotItemBean createFromParcel(Parcel parcel) {
    SocialHotItemBean bean = new SocialHotItemBean();
    bean.id = parcel.readString();
    // groupId is the only int among the leading strings.
    bean.groupId = parcel.readInt();
    bean.groupName = parcel.readString();
    bean.avatarUrl = parcel.readString();
    bean.title = parcel.readString();
    bean.userId = parcel.readString();
    bean.userPic = parcel.readString();
    bean.date = parcel.readString();
    bean.time = parcel.readString();
    bean.content = parcel.readString();
    // Seven ints follow in a row, readCount through sortOrder.
    bean.readCount = parcel.readInt();
    bean.likeCount = parcel.readInt();
    bean.commentCount = parcel.readInt();
    bean.status = parcel.readInt();
    bean.hot = parcel.readInt();
    bean.top = parcel.readInt();
    bean.sortOrder = parcel.readInt();
    bean.username = parcel.readString();
    // liked is an int between the username and pageUrl strings.
    bean.liked = parcel.readInt();
    bean.pageUrl = parcel.readString();
    bean.shareUrl = parcel.readString();
    // The pictures come last; createTypedArrayList builds a new list whose elements are decoded by
    // PicBean.CREATOR.
    bean.setPictures(parcel.createTypedArrayList(PicBean.CREATOR));
    return bean;
  }

  public final SocialHotItemBean[] newArray(int size) {
    return new SocialHotItemBean[size];
  }
}
