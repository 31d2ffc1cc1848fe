/*
 * One comment with its author, times, praise state, voice media and image links, plus a formatter
 * that turns its text into displayable smileys. Several accessors differ from their fields:
 * getBlogId and setBlogId use place, getAddTime and setAddTime use date, getPraiseCount and
 * setPraise use remark, and getVoice and setRadio use media. writeToParcel sends a fixed sequence
 * of values that a reader must match.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一条评论.
 */
public class CommentItemBean implements Parcelable {

	public String content;
	public String id;
	public String author;
	public UserBean user;
	public String date;
	public String time;
	public String place;
	public String remark;
	public int likeCount;
	public String tags;
	public int type;
	public MediaItemBean media;
	public ArrayList<String> imageUrls;
	public int isPraised;
	// id of the comment this one replies to; only sent, not parcelled
	public String parentId;

	public static final Parcelable.Creator<CommentItemBean> CREATOR = new CommentItemBeanCreator();

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	public UserBean getUser() {
		return user;
	}

	public String getPraiseCount() {
		return remark;
	}

	public int getPraiseState() {
		return isPraised;
	}

	public MediaItemBean getVoice() {
		return media;
	}

	public ArrayList<String> getImages() {
		return imageUrls;
	}

	public String getBlogId() {
		return place;
	}

	public String getAddTime() {
		return date;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setBlogId(String place) {
		this.place = place;
	}

	public void setAddTime(String date) {
		this.date = date;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPraise(String remark) {
		this.remark = remark;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setIsPraised(int isPraised) {
		this.isPraised = isPraised;
	}

	public void setRadio(MediaItemBean media) {
		this.media = media;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	/**
	 * Copies the given list, so later changes to the caller's list do not show here; a null list
	 * throws NullPointerException.
	 */
	public void setAnnexes(List<String> urls) {
		imageUrls = new ArrayList<String>(urls);
	}

	public String getParentId() {
		return parentId;
	}

	public void setReplyId(String parentId) {
		this.parentId = parentId;
	}

	/**
	 * Text with its smileys drawn; a quoted comment is prefixed with its author's name.
	 */
	public CharSequence getContent(String authorName) {
		// Null content becomes empty. With authorName "A" and content "hi" the text passed on is
		// "A：hi"; with an empty or null name it is just "hi".
		String text = content == null ? "" : content;
		return com.zalvolor.bean.util.TextFilter.convertSmileys(
				android.text.TextUtils.isEmpty(authorName) ? text : authorName + "：" + text);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The reader must consume values in exactly this order. user and media go as nested
		// Parcelables and imageUrls as a string list, which may be null.
		dest.writeString(content);
		dest.writeString(id);
		dest.writeString(author);
		dest.writeParcelable(user, flags);
		dest.writeString(date);
		dest.writeString(time);
		dest.writeString(place);
		dest.writeString(remark);
		dest.writeInt(likeCount);
		dest.writeString(tags);
		dest.writeInt(type);
		dest.writeParcelable(media, flags);
		dest.writeStringList(imageUrls);
	}
}
