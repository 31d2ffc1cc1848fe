/*
 * Rebuilds a BlogItemBean from a Parcel by reading its text string and then a nested PicBean, an
 * order that must match how the bean was written.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class BlogItemBeanCreator implements Parcelable.Creator<BlogItemBean> {

  public final BlogItemBean createFromParcel(Parcel parcel) {
    BlogItemBean bean = new BlogItemBean();
    bean.text = parcel.readString();
    Class pictureClass = PicBean.class;
    // PicBean's class loader lets readParcelable find the nested PicBean class and its creator.
    ClassLoader pictureLoader = pictureClass.getClassLoader();
    PicBean picture = (PicBean) parcel.readParcelable(pictureLoader);
    bean.picture = picture;
    return bean;
  }

  public final BlogItemBean[] newArray(int size) {
    return new BlogItemBean[size];
  }
}
