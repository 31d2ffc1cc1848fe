/*
 * One page of comments with a total count and a reply status; pageIndex, minId and maxId come from
 * PagedListBean.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * 一页评论.
 */
public class CommentListBean extends PagedListBean<CommentBean, String> implements Parcelable {

	/**
	 * Starts as an empty list, not null.
	 */
	public ArrayList<CommentBean> comments = new ArrayList<CommentBean>();
	public int count;
	public int status;
	public String info;

	public static final Parcelable.Creator<CommentListBean> CREATOR = new CommentListBeanCreator();

	public ArrayList<CommentBean> getComments() {
		return comments;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The creator must read pageIndex, minId and maxId, then the typed comment list, in this
		// same order.
		dest.writeInt(pageIndex);
		dest.writeString(minId);
		dest.writeString(maxId);
		dest.writeTypedList(comments);
	}
}
