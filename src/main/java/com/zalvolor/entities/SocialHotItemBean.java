/*
 * Holds one hot post from a group: group id and name, author fields, title, content, date and
 * time, counters, the ints top, sortOrder, status and liked, page and share links, and pictures.
 * writeToParcel sends twenty-two values in a fixed order ending with the picture list. hasImage,
 * hasVideo and joinState stay in memory only. getUser returns null, so author data is read from
 * userId, username, avatarUrl and userPic instead.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class SocialHotItemBean extends BaseBean implements Parcelable {

	public static final Parcelable.Creator<SocialHotItemBean> CREATOR = new SocialHotItemBeanCreator();

	String title;
	int groupId;
	String groupName;
	String avatarUrl;
	String userId;
	String userPic;
	String content;
	String date;
	String time;
	int top;
	int sortOrder;
	/**
	 * hasImage and hasVideo are read through hasImage() and hasVideo() rather than through
	 * get-prefixed accessors.
	 */
	private boolean hasImage;
	private boolean hasVideo;
	int status;
	/**
	 * liked is stored as given and returned as stored, with no range check on its value.
	 */
	int liked;
	String pageUrl;
	String shareUrl;
	int likeCount;
	int readCount = 0; // 浏览量
	/**
	 * hot and readCount start at 0. Every other int defaults to 0 as well.
	 */
	int hot = 0;
	String username;
	int commentCount; // 评论数
	/**
	 * Starts as an empty list, so getPictures returns a list until setPictures stores another
	 * reference.
	 */
	private ArrayList<PicBean> pictures = new ArrayList<PicBean>();
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This sequence of 22 writes is the wire format and must match the creator's reads one for
		// one. hasImage and hasVideo are not part of it.
		dest.writeString(id);
		// groupId is an int in the second slot, between the id and groupName strings, so the
		// reader must take readInt there.
		dest.writeInt(groupId);
		dest.writeString(groupName);
		dest.writeString(avatarUrl);
		dest.writeString(title);
		dest.writeString(userId);
		dest.writeString(userPic);
		dest.writeString(date);
		dest.writeString(time);
		dest.writeString(content);
		// readCount through sortOrder form a run of seven ints. Nothing tags them, so swapping any
		// two here or in the reader silently puts the values into the wrong fields.
		dest.writeInt(readCount);
		dest.writeInt(likeCount);
		dest.writeInt(commentCount);
		dest.writeInt(status);
		dest.writeInt(hot);
		dest.writeInt(top);
		dest.writeInt(sortOrder);
		dest.writeString(username);
		dest.writeInt(liked);
		dest.writeString(pageUrl);
		dest.writeString(shareUrl);
		// The typed list goes last. A null list stored by setPictures is written as an absent
		// list, not as an empty one.
		dest.writeTypedList(pictures);
	}

	@Override
	public final UserBean getUser() {
		return null;
	}
	public final String getContent(){
		return content;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final void setUserPic(String userPic) {
		this.userPic = userPic;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setHot(int hot) {
		this.hot = hot;
	}

	public final void setHasImage(boolean hasImage) {
		this.hasImage = hasImage;
	}

	public final void setHasVideo(boolean hasVideo) {
		this.hasVideo = hasVideo;
	}

	public final void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public final void setTop(int top) {
		this.top = top;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public final void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public final void setReadCount(int readCount) {
		this.readCount = readCount;
	}

	public final void setUsername(String username) {
		this.username = username;
	}

	public final void setLiked(int liked) {
		this.liked = liked;
	}

	public final void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public final void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public final void setPictures(ArrayList<PicBean> pictures) {
		// Stores the caller's list by reference, so later changes through either reference show in
		// both places.
		this.pictures = pictures;
	}

	public final String getTitle() {
		return title;
	}

	public final int getCommentCount() {
		return this.commentCount;
	}

	public final int getLikeCount() {
		return this.likeCount;
	}

	public final int getReadCount() {
		return this.readCount;
	}

	public final String getUsername() {
		return this.username;
	}

	public final int getLiked() {
		return this.liked;
	}

	public final String getPageUrl() {
		return this.pageUrl;
	}

	public final String getShareUrl() {
		return this.shareUrl;
	}

	public final ArrayList<PicBean> getPictures() {
		// Returns the live list rather than a copy, so changes made by callers also change this
		// bean.
		return this.pictures;
	}

	public final String getDate() {
		return this.date;
	}

	public final boolean hasImage() {
		return this.hasImage;
	}

	public final boolean hasVideo() {
		return this.hasVideo;
	}

	public final int getGroupId() {
		return groupId;
	}

	public final String getGroupName() {
		return groupName;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

	public final String getUserId() {
		return userId;
	}


	int joinState;

	public final void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public final void setJoinState(int joinState) {
		this.joinState = joinState;
	}
}
