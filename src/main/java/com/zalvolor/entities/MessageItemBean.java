/*
 * Holds a message body, a second text string and the sending user. getUser returns that sender,
 * and only body is written to a Parcel.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("serial")
public class MessageItemBean extends BaseBean implements Parcelable {

	public static final Parcelable.Creator<MessageItemBean> CREATOR = new MessageItemBeanCreator();

	private UserBean sender;
	String body;
	private String text;

	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(body);
	}

	@Override
	public final UserBean getUser() {
		// Unlike the other beans here, getUser returns the stored sender, which stays null until
		// setSender is called.
		return sender;
	}

	public final void setBody(String body) {
		this.body = body;
	}

	public final void setText2(String text) {
		this.text = text;
	}

	public final void setSender(UserBean sender) {
		this.sender = sender;
	}

	public final String getText2() {
		return this.text;
	}

	public final String getBody() {
		return this.body;
	}
	
}
