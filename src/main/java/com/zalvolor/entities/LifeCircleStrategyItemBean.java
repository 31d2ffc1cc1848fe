/*
 * Holds a strategy entry's title, summary and count, and writes id, summary, title and count to a
 * Parcel in that order for the CREATOR to read.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("serial")
public class LifeCircleStrategyItemBean extends BaseBean implements
		Parcelable {

	public static final Parcelable.Creator<LifeCircleStrategyItemBean> CREATOR = new LifeCircleStrategyItemBeanCreator();

	String title;
	String summary;
	private int count;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(summary);
		dest.writeString(title);
		// count is an int but is written with writeDouble, so the reader must take a double in
		// this last slot. For example, a count of 5 goes out as 5.0.
		dest.writeDouble(count);
	}

	public LifeCircleStrategyItemBean() {
		super();
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final String getTitle() {
		return title;
	}

	public final int getCount() {
		return count;
	}

	public final String getSummary() {
		return summary;
	}
}
