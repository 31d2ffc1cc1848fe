/*
 * Its parcel carries just two values, title as a string and then progress as a float.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 书的信息: 作者、评分、书名和阅读进度.
 */
public class EveryDayBookBean implements Parcelable {

	public String author;
	public float score;
	public String title;
	public float progress;

	public static final Parcelable.Creator<EveryDayBookBean> CREATOR = new EveryDayBookBeanCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The creator must read a string and then a float, in this order.
		dest.writeString(title);
		dest.writeFloat(progress);
	}
}
