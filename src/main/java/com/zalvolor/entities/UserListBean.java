/*
 * Parcelable page of UserBean entries with a total count, page size and page index, all ints
 * starting at 0.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UserListBean implements Parcelable{
    ArrayList<UserBean> users      = new ArrayList<UserBean>();
    int               totalCount = 0;
    int               pageSize   = 0;
    int               pageIndex  = 0;
    
    public static final Parcelable.Creator<UserListBean> CREATOR = new UserListBeanCreator();

    /**    
     * 以下为Parcelable method
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as pageIndex, totalCount, pageSize, then users, not in declaration order, so the
        // reader must follow this order; each UserBean is written by its own writeToParcel.
        dest.writeInt(pageIndex);
        dest.writeInt(totalCount);
        dest.writeInt(pageSize);
        dest.writeTypedList(users);
    }
}
