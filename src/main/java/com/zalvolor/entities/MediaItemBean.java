/*
 * Describes one media item by id, local path, remote URL, a time string and an int type. type
 * starts at 0 and becomes 1 through markAsVideo. All five fields go into a Parcel, with type
 * written first.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MediaItemBean implements Parcelable {

	public static final Parcelable.Creator<MediaItemBean> CREATOR = new MediaItemBeanCreator();

	int type;
	String id;
	String path;
	String url;
	String time;

	public final void setId(String id) {
		this.id = id;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final void markAsVideo() {
		// No method sets type back, so once a bean is marked it stays at 1.
		type = 1;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public final String getId() {
		return id;
	}

	public final String getPath() {
		return path;
	}

	public final String getUrl() {
		return url;
	}

	public final String getTime() {
		// A null or empty time reads as "0", so a fresh bean returns "0". The field itself and the
		// parcel keep the raw value, which may be null.
		return TextUtils.isEmpty(time) ? String.valueOf(0) : time;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(id);
		dest.writeString(path);
		dest.writeString(url);
		dest.writeString(time);
	}

}
