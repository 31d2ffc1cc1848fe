/*
 * Holds a profile card's id, user name and user id, description, cover image URL and tag, share
 * URL and a count. All eight values go into a Parcel with count as the final int, and getUser
 * always returns null.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("serial")
public class SocialDarenItemBean extends BaseBean implements Parcelable {

	public static final Parcelable.Creator<SocialDarenItemBean> CREATOR = new SocialDarenItemBeanCreator();

	/**
	 * These fields have package access and no accessors, so only classes in this package read or
	 * assign them.
	 */
	String shareUrl;
	String userid;
	String desc;
	String coverTag;
	int count;
	String coverUrl;
	String username;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(username);
		dest.writeString(userid);
		dest.writeString(desc);
		dest.writeString(coverUrl);
		dest.writeString(coverTag);
		dest.writeString(shareUrl);
		dest.writeInt(count);
	}

	@Override
	public final UserBean getUser() {
		return null;
	}

}
