/*
 * Rebuilds a MerchantItemBean from six strings read in order: shop name, address, phone, open
 * hours, brand and tags.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class MerchantItemBeanCreator implements Parcelable.Creator {
    MerchantItemBeanCreator() {}
    
    @Override
    public Object createFromParcel(Parcel parcel) {
        MerchantItemBean item = new MerchantItemBean();
        // Every value is a string, so writing them in another order would not fail but would put
        // values into the wrong fields.
        item.shopName = parcel.readString();
        item.address = parcel.readString();
        item.phone = parcel.readString();
        item.openHours = parcel.readString();
        item.brand = parcel.readString();
        item.tags = parcel.readString();
        return item;
    }
    
    @Override
    public Object[] newArray(int i) {
        return new MerchantItemBean[i];
    }
}
