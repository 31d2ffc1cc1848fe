/*
 * Holds one page of daily feed entries in a LinkedList together with a status code and an info
 * string, and writes all three to a Parcel in that order: the typed list first, then the int, then
 * the string.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;

/**
 * 每日基础列表bean
 * 
 */
@SuppressWarnings("serial")
public class EveryDayItemListBean extends PagedListBean<EveryDayItemBean, EveryDayItemListBean> implements Parcelable {

	/**
	 * The list subclass is given this bean when it is built, and getItems returns this same
	 * instance, not a copy.
	 */
	LinkedList<EveryDayItemBean> items = new EveryDayItemLinkedList(this);
	
	public static final Parcelable.Creator<EveryDayItemListBean> CREATOR = new EveryDayItemListBeanCreator();

	int status;
	String info;

	public final LinkedList<EveryDayItemBean> getItems() {
		return items;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(items);
		dest.writeInt(status);
		dest.writeString(info);
	}

	public final EveryDayItemBean getItem(int index) {
		// LinkedList.get walks from the nearer end of the list and throws
		// IndexOutOfBoundsException for any index outside 0 to getSize() - 1.
		return items.get(index);
	}

	public final int getSize() {
		return items.size();
	}
}
