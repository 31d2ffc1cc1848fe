/*
 * A LinkedList of SysncFriend whose contains also returns true when the argument's string form
 * equals the account of any entry in the activity's friendList.
 */
package com.zalvolor.ui.acitivty;

import com.zalvolor.entities.SysncFriend;

import java.util.LinkedList;

//定义手机同步内容集
final class SyncedFriendList extends LinkedList<SysncFriend> {
	final PhoneBindManageActivity<?> activity;

	SyncedFriendList(PhoneBindManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean contains(Object e) {// 重写此方法，然后就可以在list的contains判断中，实现自己的判断
		int size = activity.friendList.size();
		if (e != null) {
			for (int i = 0; i < size; i++) {
				if (e.toString().equals(activity.friendList.get(i).getAccount())) {
					// 当内容相等时，返回true
					return true;
				}
			}
		}
		// Falls back to ordinary equality against this list's own elements when no account matched
		// or e is null.
		return super.contains(e);
	}

}
