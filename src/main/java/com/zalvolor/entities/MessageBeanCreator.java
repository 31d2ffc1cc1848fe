/*
 * Rebuilds a MessageBean, with its nested beans and lists, from a Parcel by reading every value in
 * one fixed order; the writing side must match it value for value.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class MessageBeanCreator implements Parcelable.Creator {
    MessageBeanCreator() {
    }

    @Override
    public Object createFromParcel(Parcel in) {
        MessageBean messageBean = new MessageBean();
        messageBean.createdAt = in.readString();
        messageBean.id = in.readLong();
        messageBean.mid = in.readString();
        messageBean.text = in.readString();
        messageBean.source = in.readString();
        // favorited is carried as a one-element boolean array, so the writer must write exactly
        // one element.
        boolean bArray[] = new boolean[1];
        in.readBooleanArray(bArray);
        messageBean.favorited = bArray[0];
        messageBean.inReplyToStatusId = in.readString();
        messageBean.inReplyToUserId = in.readString();
        messageBean.inReplyToScreenName = in.readString();
        messageBean.thumbnailPic = in.readString();
        messageBean.middlePic = in.readString();
        messageBean.repostsCount = in.readInt();
        messageBean.commentsCount = in.readInt();
        messageBean.picUrl = in.readString();
        messageBean.originalPic = in.readString();
        messageBean.annotations = in.readString();
        messageBean.screenName = in.readString();
        messageBean.sortTime = in.readLong();
        // The retweeted status is itself a MessageBean, which readParcelable builds through
        // MessageBean's CREATOR; a null written here comes back as null.
        messageBean.retweetedStatus = (MessageBean) in.readParcelable(MessageBean.class.getClassLoader());
        messageBean.user = (UserBean) in.readParcelable(UserBean.class.getClassLoader());
        messageBean.geo = (GeoBean) in.readParcelable(GeoBean.class.getClassLoader());
        // readTypedList and readStringList fill a list passed to them, so fresh empty lists are
        // created first; each picUrls entry is built by MessageBean.PicUrls.CREATOR.
        messageBean.picUrls = new ArrayList<MessageBean.PicUrls>();
        in.readTypedList(messageBean.picUrls, MessageBean.PicUrls.CREATOR);
        messageBean.topics = new ArrayList<String>();
        in.readStringList(messageBean.topics);
        return messageBean;
    }

    @Override
    public Object[] newArray(int size) {
        return new MessageBean[size];
    }
}
