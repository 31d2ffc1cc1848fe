/*
 * Holds one comment row by a person: title, comment text, like count, user name, avatar URL, user
 * id, extra text and type, plus time, tip and location. writeToParcel sends nine values with id
 * first and type last. getUser always returns null.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("serial")
public class PersonCommentItemBean extends BaseBean implements Parcelable {

	public static final Parcelable.Creator<PersonCommentItemBean> CREATOR = new PersonCommentItemBeanCreator();

	String title;
	/**
	 * time, tip and location are held in memory only, since writeToParcel does not include them.
	 */
	private String time;
	private String tip;
	private String location;
	int type;
	String comment;
	/**
	 * likeCount is a String that starts as "0", so it reads "0" before any setter runs and goes
	 * through the parcel as a string. setLikeCount can replace it with any string, including null.
	 */
	String likeCount = String.valueOf(0);
	String username;
	String avatarUrl;
	String userId;
	String extra;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(userId);
		dest.writeString(title);
		dest.writeString(comment);
		dest.writeString(likeCount);
		dest.writeString(username);
		dest.writeString(avatarUrl);
		dest.writeString(extra);
		// type is the only int in the stream and comes after eight strings, so the reader's ninth
		// read must be readInt.
		dest.writeInt(type);
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public final void setTip(String tip) {
		this.tip = tip;
	}

	public final void setLocation(String location) {
		this.location = location;
	}

	public final void setComment(String comment) {
		this.comment = comment;
	}

	public final void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public final void setUsername(String username) {
		this.username = username;
	}
	
	@Override
	public final UserBean getUser() {
		return null;
	}

	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final String getTitle() {
		return title;
	}

	public final String getTime() {
		return this.time;
	}

	public final String getTip() {
		return tip;
	}

	public final String getComment() {
		return comment;
	}

	public final String getLikeCount() {
		return this.likeCount;
	}

	public final String getUsername() {
		return this.username;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

	public final String getUserId() {
		return userId;
	}
	
	public final String getExtra(){
		return this.extra;
	}
}
