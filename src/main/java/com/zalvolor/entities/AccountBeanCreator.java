/*
 * Rebuilds an AccountBean from a Parcel by reading token, expiry time, login type, auto-login flag
 * and user in one fixed order, which the writing side must follow exactly.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class AccountBeanCreator implements Parcelable.Creator {
    AccountBeanCreator() {
        
    }
    
    @Override
    public Object createFromParcel(Parcel in) {
        AccountBean account = new AccountBean();
        account.token = in.readString();
        account.expireTime = in.readLong();
        account.loginType = in.readInt();
        // The auto-login flag travels as a one-element boolean array, and readBooleanArray throws
        // if the written array had another length.
        boolean bArray[] = new boolean[1];
        in.readBooleanArray(bArray);
        account.autoLogin = bArray[0];
        account.user = (UserBean) in.readParcelable(UserBean.class.getClassLoader());
        return account;
    }
    
    @Override
    public Object[] newArray(int size) {
        return new AccountBean[size];
    }
    
}
