package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class SocialHotItemBean extends BaseBean implements Parcelable {

	public static final Parcelable.Creator<SocialHotItemBean> CREATOR = new SocialHotItemBeanCreator();

	String title;
	int score;
	String coverUrl;
	String thumbUrl;
	String videoUrl;
	String coverTag;
	String content;
	String date;
	String time;
	int rank;
	int sortOrder;
	private boolean featured;
	private boolean pinned;
	int status;
	int likeCount;
	String subtitle;
	String headline;
	int shareCount;
	int readCount = 0; // 浏览量
	/**
	 * kind and readCount start at 0. Every other int defaults to 0 as well.
	 */
	int kind = 0;
	String username;
	int commentCount; // 评论数
	/**
	 * Starts as an empty list, but setPictures can swap it for any reference, including null.
	 */
	private ArrayList<PicBean> pictures = new ArrayList<PicBean>();
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This sequence of 22 writes is the wire format and must match the creator's reads one for
		// one. featured and pinned are not part of it.
		dest.writeString(id);
		dest.writeInt(score);
		dest.writeString(coverUrl);
		dest.writeString(thumbUrl);
		dest.writeString(title);
		dest.writeString(videoUrl);
		dest.writeString(coverTag);
		dest.writeString(date);
		dest.writeString(time);
		dest.writeString(content);
		dest.writeInt(readCount);
		dest.writeInt(shareCount);
		dest.writeInt(commentCount);
		dest.writeInt(status);
		dest.writeInt(kind);
		dest.writeInt(rank);
		dest.writeInt(sortOrder);
		dest.writeString(username);
		dest.writeInt(likeCount);
		dest.writeString(subtitle);
		dest.writeString(headline);
		// A null pictures list is written as a -1 length marker rather than as elements.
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

	public final void setScore(int score) {
		this.score = score;
	}

	public final void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public final void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public final void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public final void setCoverTag(String coverTag) {
		this.coverTag = coverTag;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setKind(int kind) {
		this.kind = kind;
	}

	public final void setFeatured(boolean featured) {
		this.featured = featured;
	}

	public final void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	public final void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public final void setRank(int rank) {
		this.rank = rank;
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

	public final void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public final void setReadCount(int readCount) {
		this.readCount = readCount;
	}

	public final void setUsername(String username) {
		this.username = username;
	}

	public final void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final void setHeadline(String headline) {
		this.headline = headline;
	}

	public final void setPictures(ArrayList<PicBean> pictures) {
		// Keeps the caller's list itself, so later changes by the caller are seen here.
		this.pictures = pictures;
	}

	public final String getTitle() {
		return title;
	}

	public final int getCommentCount() {
		return this.commentCount;
	}

	public final int getShareCount() {
		return this.shareCount;
	}

	public final int getReadCount() {
		return this.readCount;
	}

	public final String getUsername() {
		return this.username;
	}

	public final int getLikeCount() {
		return this.likeCount;
	}

	public final String getSubtitle() {
		return this.subtitle;
	}

	public final String getHeadline() {
		return this.headline;
	}

	public final ArrayList<PicBean> getPictures() {
		// Returns the live list, so edits by callers change this bean.
		return this.pictures;
	}

	public final String getDate() {
		return this.date;
	}

	public final boolean isFeatured() {
		return this.featured;
	}

	public final boolean isPinned() {
		return this.pinned;
	}

	public final int getScore() {
		return score;
	}

	public final String getCoverUrl() {
		return coverUrl;
	}

	public final String getThumbUrl() {
		return thumbUrl;
	}

	public final String getVideoUrl() {
		return videoUrl;
	}


	int joinState;

	public final void setGroupName(String groupName) {
		this.coverUrl = groupName;
	}

	public final void setJoinState(int joinState) {
		this.joinState = joinState;
	}
}
