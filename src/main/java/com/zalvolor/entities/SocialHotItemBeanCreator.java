package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class SocialHotItemBeanCreator implements Parcelable.Creator<SocialHotItemBean> {

  /**
   * Fields are read strictly in sequence, so each read must match the write order and type.
   * Swapping a readInt with a readString misaligns every later field.
   */
  public final SocialHotItemBean createFromParcel(Parcel parcel) {
    SocialHotItemBean bean = new SocialHotItemBean();
    bean.id = parcel.readString();
    bean.score = parcel.readInt();
    bean.coverUrl = parcel.readString();
    bean.thumbUrl = parcel.readString();
    bean.title = parcel.readString();
    bean.videoUrl = parcel.readString();
    bean.coverTag = parcel.readString();
    bean.date = parcel.readString();
    bean.time = parcel.readString();
    bean.content = parcel.readString();
    bean.readCount = parcel.readInt();
    bean.shareCount = parcel.readInt();
    bean.commentCount = parcel.readInt();
    bean.status = parcel.readInt();
    bean.kind = parcel.readInt();
    bean.rank = parcel.readInt();
    bean.sortOrder = parcel.readInt();
    bean.username = parcel.readString();
    bean.likeCount = parcel.readInt();
    bean.subtitle = parcel.readString();
    bean.headline = parcel.readString();
    return bean;
  }

  public final SocialHotItemBean[] newArray(int size) {
    return new SocialHotItemBean[size];
  }
}
