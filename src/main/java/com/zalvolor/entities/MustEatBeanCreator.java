/*
 * Rebuilds a MustEatBean from three strings read in order, url, name, then intro; swapping two
 * writes would silently swap these fields.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class MustEatBeanCreator implements Parcelable.Creator {
    MustEatBeanCreator() {}
    
    @Override
    public Object createFromParcel(Parcel parcel) {
        MustEatBean item = new MustEatBean();
        item.url = parcel.readString();
        item.name = parcel.readString();
        item.intro = parcel.readString();
        return item;
    }
    
    @Override
    public Object[] newArray(int i) {
        return new MustEatBean[i];
    }
}
