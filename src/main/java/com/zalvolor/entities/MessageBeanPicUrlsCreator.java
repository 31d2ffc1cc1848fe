/*
 * Rebuilds a MessageBean.PicUrls from a Parcel holding a single string, its picUrl, and makes
 * PicUrls arrays of a given size.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageBeanPicUrlsCreator implements Parcelable.Creator {
    MessageBeanPicUrlsCreator() {
    }

    @Override
    public Object createFromParcel(Parcel in) {
        MessageBean.PicUrls picUrls = new MessageBean.PicUrls();
        picUrls.picUrl = in.readString();
        return picUrls;
    }

    @Override
    public Object[] newArray(int size) {
        return new MessageBean.PicUrls[size];
    }
}
