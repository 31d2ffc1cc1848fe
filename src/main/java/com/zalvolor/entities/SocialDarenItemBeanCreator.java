/*
 * Rebuilds a SocialDarenItemBean from seven strings and a final int count, read in a fixed order
 * the writer must match.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class SocialDarenItemBeanCreator implements Parcelable.Creator {
    SocialDarenItemBeanCreator() {}
    
    @Override
    public Object createFromParcel(Parcel parcel) {
        SocialDarenItemBean item = new SocialDarenItemBean();
        item.id = parcel.readString();
        item.username = parcel.readString();
        // userid is read right after username and before desc; since these are all strings, a
        // mismatched order goes unnoticed and fills the wrong fields.
        item.userid = parcel.readString();
        item.desc = parcel.readString();
        item.coverUrl = parcel.readString();
        item.coverTag = parcel.readString();
        item.shareUrl = parcel.readString();
        item.count = parcel.readInt();
        return item;
    }
    
    @Override
    public Object[] newArray(int i) {
        return new SocialDarenItemBean[i];
    }
}
