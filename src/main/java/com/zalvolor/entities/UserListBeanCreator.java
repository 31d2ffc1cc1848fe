/*
 * Rebuilds a UserListBean from a Parcel: three ints for pageIndex, totalCount and pageSize, then
 * the typed list of users.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class UserListBeanCreator implements Parcelable.Creator<UserListBean> {

  public final UserListBean createFromParcel(Parcel parcel) {
    UserListBean bean = new UserListBean();
    bean.pageIndex = parcel.readInt();
    bean.totalCount = parcel.readInt();
    bean.pageSize = parcel.readInt();
    // readTypedList adds into an existing list, so the ArrayList is created first; each user is
    // decoded by UserBean.CREATOR.
    bean.users = new ArrayList();
    ArrayList users = bean.users;
    parcel.readTypedList(users, UserBean.CREATOR);
    return bean;
  }

  public final UserListBean[] newArray(int size) {
    return new UserListBean[size];
  }
}
