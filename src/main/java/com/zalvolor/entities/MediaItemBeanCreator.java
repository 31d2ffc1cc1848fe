/*
 * Rebuilds a MediaItemBean from a Parcel as type, id, path, url and time, reading one int and then
 * four strings; the writer must use the same order and types.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaItemBeanCreator implements Parcelable.Creator {
    MediaItemBeanCreator() {}
    
    @Override
    public Object createFromParcel(Parcel parcel) {
        MediaItemBean item = new MediaItemBean();
        item.type = parcel.readInt();
        item.id = parcel.readString();
        item.path = parcel.readString();
        item.url = parcel.readString();
        item.time = parcel.readString();
        return item;
    }
    
    @Override
    public Object[] newArray(int i) {
        return new MediaItemBean[i];
    }
    
}
