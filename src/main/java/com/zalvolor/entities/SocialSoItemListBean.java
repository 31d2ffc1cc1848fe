/*
 * Parcelable page of SocialSoItemBean results with a status and an info string, taking its paging
 * state from PagedListBean.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;

public class SocialSoItemListBean extends PagedListBean<SocialSoItemBean, SocialSoItemListBean>
        implements Parcelable {

    public static final Parcelable.Creator<SocialSoItemListBean> CREATOR     = new SocialSoItemListBeanCreator();

    LinkedList<SocialSoItemBean>                                 items       = new LinkedList<SocialSoItemBean>();
    int                                                          status;
    String                                                       info;

    public int getSize() {
        return items.size();
    }

    /**
     * LinkedList.get walks from the nearer end, so a call costs time linear in the position; a
     * position outside 0 to size minus 1 throws IndexOutOfBoundsException.
     */
    public SocialSoItemBean getItem(int position) {
        return items.get(position);
    }

    public LinkedList<SocialSoItemBean> getItems() {
        return items;
    }

    /**    
     * 以下为Parcelable method
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout is items, status, then info; the paging fields pageIndex, minId and maxId are not
        // written.
        dest.writeTypedList(items);
        dest.writeInt(status);
        dest.writeString(info);
    }
}
