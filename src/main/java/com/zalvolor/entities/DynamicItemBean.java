/*
 * One feed entry: type, title, dates, comment and praise counts, author, target and group ids,
 * text and pictures. Some accessors differ from their fields: getDate reads day, getCommentCount
 * reads commentNum, and getUser and setUserInfo use userInfo. writeToParcel sends the inherited id
 * and five further fields for the matching creator.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * 一条动态.
 */
public class DynamicItemBean extends BaseBean implements Parcelable {

	public int type;
	public String title;
	public String subtitle;
	public String cover;
	public String url;
	public String day;
	public String time;
	public int commentNum;
	public int praiseCount;
	public UserBean userInfo;
	public String targetId;
	public String content;
	public String groupId;
	public ArrayList<PicBean> pictures;

	public static final Parcelable.Creator<DynamicItemBean> CREATOR = new DynamicItemBeanCreator();

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return day;
	}

	public String getTime() {
		return time;
	}

	public int getCommentCount() {
		return commentNum;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public UserBean getUser() {
		return userInfo;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getContent() {
		return content;
	}

	public String getGroupId() {
		return groupId;
	}

	public ArrayList<PicBean> getPictures() {
		return pictures;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public void setUserInfo(UserBean userInfo) {
		this.userInfo = userInfo;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to it show here.
	 */
	public void setPictures(ArrayList<PicBean> pictures) {
		this.pictures = pictures;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// id is inherited from BaseBean. The creator has to read these six values back in this
		// same order. subtitle, cover and url have no accessors, so they are set only through
		// direct field access.
		dest.writeString(id);
		dest.writeInt(type);
		dest.writeString(title);
		dest.writeString(subtitle);
		dest.writeString(cover);
		dest.writeString(url);
	}
}
