package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;

final class SocialSoItemListBeanCreator implements Parcelable.Creator<SocialSoItemListBean> {

  public final SocialSoItemListBean createFromParcel(Parcel parcel) {
    SocialSoItemListBean bean = new SocialSoItemListBean();
    bean.status = parcel.readInt();
    bean.info = parcel.readString();
    // The list must exist before readTypedList, which adds the decoded SocialSoItemBean entries to
    // it.
    bean.items = new LinkedList();
    LinkedList items = bean.items;
    parcel.readTypedList(items, SocialSoItemBean.CREATOR);
    return bean;
  }

  public final SocialSoItemListBean[] newArray(int size) {
    return new SocialSoItemListBean[size];
  }
}
