/*
 * Rebuilds a MessageItemBean whose only parceled value is its body string, and makes
 * MessageItemBean arrays of a given size.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageItemBeanCreator implements Parcelable.Creator {
    MessageItemBeanCreator() {}
    
    @Override
    public Object createFromParcel(Parcel parcel) {
        MessageItemBean item = new MessageItemBean();
        item.body = parcel.readString();
        return item;
    }
    
    @Override
    public Object[] newArray(int i) {
        return new MessageItemBean[i];
    }
    
}
