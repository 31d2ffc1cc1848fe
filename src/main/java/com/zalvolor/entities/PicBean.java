/*
 * Describes one picture through public fields: the full-size URL and size, a layout size, the
 * thumbnail URL and size, a display order and a priority. writeToParcel writes all ten fields in
 * the order they are declared.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片信息实体类
 * 
 */
public class PicBean implements Parcelable {

	public String url;
	public int width;
	public int height;
	public int layout_height;
	public int layout_width;
	public String thumbUrl;
	public int thumbWidth;
	public int thumbHeight;
	public int displayOrder;
	public int priority;

	public PicBean() {
	}

	public static final Parcelable.Creator<PicBean> CREATOR = new PicBeanCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeInt(width);
		dest.writeInt(height);
		// layout_height is written before layout_width, matching the field list, so the reader
		// must take height before width here. Elsewhere in the stream the order is width first.
		dest.writeInt(layout_height);
		dest.writeInt(layout_width);
		dest.writeString(thumbUrl);
		dest.writeInt(thumbWidth);
		dest.writeInt(thumbHeight);
		dest.writeInt(displayOrder);
		dest.writeInt(priority);
	}

}
