/*
 * Handles nearby-friend results. For what 1 it dismisses loading, merges a non-null
 * HttpResultNearFriendDomain into the activity's list, and reports whether more pages may exist. A
 * null result returns right after dismissing loading and leaves refreshing set.
 */
package com.zalvolor.ui.acitivty.home;

import android.os.Handler;
import android.os.Message;

import com.zalvolor.domain.http.service.HttpResultNearFriendDomain;

final class NearByFriendsHandler extends Handler {

	NearByFriendsHandler(NearByFriendsActivity activity) {
		this.activity = activity;
	}

	final NearByFriendsActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.dismissLoading();
			if (null == msg.obj)
				return;
			// During a refresh the old rows are cleared first, so the new page replaces them
			// rather than being appended.
			if (activity.refreshing && activity.friendsResult != null
					&& null != activity.friendsResult.data)
				activity.friendsResult.data.clear();
			HttpResultNearFriendDomain result = (HttpResultNearFriendDomain) msg.obj;
			if (null == activity.friendsResult || null == activity.friendsResult.data)
				activity.friendsResult = result;
			else
				activity.friendsResult.data.addAll(result.data);
			activity.refreshing = false;
			// With size 20 and page 2, 40 rows gives true and 35 rows gives false.
			activity.hasMore = activity.friendsResult.data.size() >= activity.size
					* activity.page;
			activity.onLoadComplete(activity.hasMore);
		default:
			return;
		}
	}
}
