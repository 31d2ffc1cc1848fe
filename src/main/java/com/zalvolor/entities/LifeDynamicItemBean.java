/*
 * Holds one dynamic feed entry: headline, type, sort weight, image name and URL, audio URL,
 * subject, day name, body text and pictures. writeToParcel writes eleven values in a fixed order,
 * ending with the picture list, and source is not among them. getSource supplies a default
 * whenever source is null or empty, and getUser returns null.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class LifeDynamicItemBean extends BaseBean implements Parcelable {

	public static final Parcelable.Creator<LifeDynamicItemBean> CREATOR = new LifeDynamicItemBeanCreator();

	String headline;
	int type;
	int sortWeight;
	private ArrayList<PicBean> pictures = new ArrayList<PicBean>();
	private String source;
	String image;
	String imageUrl;
	String audioUrl;
	String subject;
	String dayName;
	/**
	 * contentText is reached through setContent and getContent, not through accessors named after
	 * the field.
	 */
	String contentText;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(headline);
		dest.writeString(image);
		// sortWeight and type are the only ints, sitting in slots four and five between the image
		// string and contentText. A reader that swaps them puts each value into the other field,
		// because both have the same type.
		dest.writeInt(sortWeight);
		dest.writeInt(type);
		dest.writeString(contentText);
		dest.writeString(dayName);
		dest.writeString(subject);
		dest.writeString(imageUrl);
		dest.writeString(audioUrl);
		// The picture list goes last, after every scalar value, so its variable length does not
		// move the position of any field before it.
		dest.writeTypedList(pictures);
	}

	public LifeDynamicItemBean() {
		super();
	}

	@Override
	public final UserBean getUser() {
		return null;
	}

	public final void setHeadline(String headline) {
		this.headline = headline;
	}

	public final void setSource(String source) {
		this.source = source;
	}

	public final void setImage(String image) {
		this.image = image;
	}

	public final void setSortWeight(int sortWeight) {
		this.sortWeight = sortWeight;
	}

	/**
	 * Stores the list by reference, so the caller and this bean share it, and a null argument
	 * makes getPictures return null.
	 */
	public final void setPictures(ArrayList<PicBean> pictures) {
		this.pictures = pictures;
	}

	public final void setSubject(String subject) {
		this.subject = subject;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public final void setDayName(String dayName) {
		this.dayName = dayName;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setContent(String content) {
		this.contentText = content;
	}

	public final ArrayList<PicBean> getPictures() {
		return this.pictures;
	}

	public final int getSortWeight() {
		return sortWeight;
	}

	public final String getDayName() {
		return dayName;
	}

	public final String getContent() {
		return contentText;
	}

	// 未设置来源时默认为 "store"
	public final String getSource() {
		// The check writes to the field. The first call that finds source null or empty stores the
		// default, so later calls return it as if it had been set.
		if (source == null || source.equals("")) {
			source = "store";
		}
		return source;
	}

	public final String getImage() {
		return image;
	}

	public final String getHeadline() {
		return headline;
	}
}
