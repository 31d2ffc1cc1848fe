/*
 * Holds one circle post with a name, a public content string and flag, a picture list and a list
 * of string-to-string attribute maps. Only id, name and the picture list go into a Parcel, and
 * getUser always returns null.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("serial")
public class LifeCircleBean extends BaseBean implements Parcelable {

	public static final Parcelable.Creator<LifeCircleBean> CREATOR = new LifeCircleBeanCreator();

	String name;
	public String content;
	public int flag = 0;
	private ArrayList<PicBean> pictures = new ArrayList<PicBean>();
	private ArrayList<HashMap<String, String>> attributes = new ArrayList<HashMap<String, String>>();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		// writeTypedList writes the list size and then each PicBean through its own writeToParcel.
		// A null list is written as a marker that reads back as null rather than as an empty list.
		dest.writeTypedList(pictures);
	}

	@Override
	public final UserBean getUser() {
		return null;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setPictures(ArrayList<PicBean> pictures) {
		this.pictures = pictures;
	}

	public final void setAttributes(ArrayList<HashMap<String, String>> attributes) {
		this.attributes = attributes;
	}

	public final ArrayList<PicBean> getPictures() {
		return pictures;
	}
}
