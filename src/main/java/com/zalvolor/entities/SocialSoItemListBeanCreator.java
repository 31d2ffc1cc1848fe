package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;

final class SocialSoItemListBeanCreator implements Parcelable.Creator<SocialSoItemListBean> {

  public final SocialSoItemListBean createFromParcel(Parcel parcel) {
    SocialSoItemListBean bean = new SocialSoItemListBean();
    // The list must exist before readTypedList, which adds the decoded SocialSoItemBean entries to
    // it. The list comes first, then status and info, as writeToParcel writes them.
    bean.items = new LinkedList();
    LinkedList items = bean.items;
    parcel.readTypedList(items, SocialSoItemBean.CREATOR);
    bean.status = parcel.readInt();
    bean.info = parcel.readString();
    return bean;
  }

  public final SocialSoItemListBean[] newArray(int size) {
    return new SocialSoItemListBean[size];
  }
}
