package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class UserBeanCreator implements Parcelable.Creator<UserBean> {

  /**
   * Sixteen strings are read before the single int level. Read order and types must mirror the
   * write order exactly, or the fields shift.
   */
  public final UserBean createFromParcel(Parcel parcel) {
    UserBean bean = new UserBean();
    bean.userId = parcel.readString();
    bean.gender = parcel.readString();
    bean.phone = parcel.readString();
    bean.name = parcel.readString();
    bean.province = parcel.readString();
    bean.city = parcel.readString();
    bean.location = parcel.readString();
    bean.description = parcel.readString();
    bean.url = parcel.readString();
    bean.birthday = parcel.readString();
    bean.occupation = parcel.readString();
    bean.avatar = parcel.readString();
    bean.industry = parcel.readString();
    bean.school = parcel.readString();
    bean.hobby = parcel.readString();
    bean.wechat = parcel.readString();
    bean.level = parcel.readInt();
    return bean;
  }

  public final UserBean[] newArray(int size) {
    return new UserBean[size];
  }
}
