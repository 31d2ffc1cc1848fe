/*
 * Rebuilds a PersonCommentItemBean from eight strings and one int, read in a fixed order that the
 * writer must match.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class PersonCommentItemBeanCreator implements Parcelable.Creator {
    PersonCommentItemBeanCreator() {
    }

    @Override
    public Object createFromParcel(Parcel in) {
        PersonCommentItemBean item = new PersonCommentItemBean();
        item.id = in.readString();
        item.userId = in.readString();
        item.title = in.readString();
        item.comment = in.readString();
        // likeCount is read as a string, not a number, and type, the only int, is read last.
        item.likeCount = in.readString();
        item.username = in.readString();
        item.avatarUrl = in.readString();
        item.extra = in.readString();
        item.type = in.readInt();
        return item;
    }

    @Override
    public Object[] newArray(int size) {
        return new PersonCommentItemBean[size];
    }
}
