package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class UserBeanCreator implements Parcelable.Creator<UserBean> {

  /**
   * Sixteen strings are read before the single int loginState. Read order and types must mirror
   * the write order exactly, or the fields shift.
   */
  public final UserBean createFromParcel(Parcel parcel) {
    UserBean bean = new UserBean();
    bean.userId = parcel.readString();
    bean.nickname = parcel.readString();
    bean.phone = parcel.readString();
    bean.name = parcel.readString();
    bean.province = parcel.readString();
    bean.city = parcel.readString();
    bean.location = parcel.readString();
    bean.description = parcel.readString();
    bean.avatarUrl = parcel.readString();
    bean.birthday = parcel.readString();
    bean.sex = parcel.readString();
    bean.avatar = parcel.readString();
    bean.lastLoginTime = parcel.readString();
    bean.school = parcel.readString();
    bean.email = parcel.readString();
    bean.talentName = parcel.readString();
    bean.loginState = parcel.readInt();
    return bean;
  }

  public final UserBean[] newArray(int size) {
    return new UserBean[size];
  }
}
