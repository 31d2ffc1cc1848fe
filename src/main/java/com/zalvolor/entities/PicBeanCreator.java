/*
 * Rebuilds a PicBean from its url, sizes, layout sizes, thumbnail url and sizes, display order and
 * priority, in one fixed order.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class PicBeanCreator implements Parcelable.Creator {
    PicBeanCreator() {}
    
    @Override
    public Object createFromParcel(Parcel parcel) {
        PicBean item = new PicBean();
        item.url = parcel.readString();
        item.width = parcel.readInt();
        item.height = parcel.readInt();
        // layout_height is read before layout_width, the reverse of width and height above; both
        // are ints, so a writer using the other order would swap them without any error.
        item.layout_height = parcel.readInt();
        item.layout_width = parcel.readInt();
        item.thumbUrl = parcel.readString();
        item.thumbWidth = parcel.readInt();
        item.thumbHeight = parcel.readInt();
        item.displayOrder = parcel.readInt();
        item.priority = parcel.readInt();
        return item;
    }
    
    @Override
    public Object[] newArray(int i) {
        return new PicBean[i];
    }
}
