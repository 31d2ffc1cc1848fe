/*
 * Pairs a comment with the comment it quotes, and parcels both, in that order, as nested
 * Parcelables.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条评论及其引用的回复.
 */
public class CommentBean extends BaseBean implements Parcelable {

	public CommentItemBean firstItem;
	public CommentItemBean secondItem;

	public static final Parcelable.Creator<CommentBean> CREATOR = new CommentBeanCreator();

	public CommentItemBean getComment() {
		return firstItem;
	}

	public CommentItemBean getQuoted() {
		return secondItem;
	}

	public void setItem(CommentItemBean firstItem) {
		this.firstItem = firstItem;
	}

	public void setReply(CommentItemBean secondItem) {
		this.secondItem = secondItem;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The creator must read firstItem and then secondItem; either may be null, which
		// writeParcelable records so that it reads back as null.
		dest.writeParcelable(firstItem, flags);
		dest.writeParcelable(secondItem, flags);
	}
}
