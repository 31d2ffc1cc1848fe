/*
 * A posted message with text, source, reply targets, counts, picture links at several sizes, a
 * nested MessageBean for the reposted message, author, location and topics.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MessageBean {
	public String createdAt;
	public long id;
	public String mid;
	public String text;
	public String source;
	public boolean favorited;
	public String inReplyToStatusId;
	public String inReplyToUserId;
	public String inReplyToScreenName;
	public String thumbnailPic;
	public String middlePic;
	public int repostsCount;
	public int commentsCount;
	public String picUrl;
	public String originalPic;
	public String annotations;
	public String screenName;
	public long sortTime;
	public MessageBean retweetedStatus;
	public UserBean user;
	public GeoBean geo;
	public ArrayList<PicUrls> picUrls;
	public ArrayList<String> topics;

	/**
	 * Wraps one picture link, which it parcels as a single string for its creator to read back.
	 */
	public static class PicUrls implements Parcelable {
		public String picUrl;

		public static final Parcelable.Creator CREATOR = new MessageBeanPicUrlsCreator();

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(picUrl);
		}
	}
}
