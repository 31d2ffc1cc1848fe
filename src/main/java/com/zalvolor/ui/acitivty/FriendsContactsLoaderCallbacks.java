/*
 * Loads the user's friend list for the contacts screen. Loader id 1 posts activity.map to the
 * friends endpoint, and onLoadFinished parses the JSON held in the response's resultCode into
 * SysncFriend items added to activity.friendList. Missing and failed responses stop refreshing,
 * may show the error state, and leave the switch without destroying the loader. Only the
 * successful parse path reaches destroyLoader.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.entities.SysncFriend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FriendsContactsLoaderCallbacks implements LoaderCallbacks {
	final FriendsContactsListActivity<?> activity;

	/**
	 * Set from the fresh bundle flag on each id-1 load; it keeps its last value when a load starts
	 * without args.
	 */
	boolean fresh;

	FriendsContactsLoaderCallbacks(FriendsContactsListActivity activity) {
		this.activity = activity;
		fresh = false;
	}

	@Override
	public final Loader onCreateLoader(int action, Bundle args) {
		DataTask loader = null;
		switch (action) {
		case 1:
			if (args != null)
				fresh = args.getBoolean("fresh");
			loader = new DataTask<ResponseBean>(activity.mContext, ApiUrls.userOtherFriendsUrl, activity.map,
					HttpMethod.ANDPOST);
			break;
		}

		return loader;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onLoadFinished(Loader arg0, Object data) {
		Loader<ResultHolder<?>> loader = (Loader<ResultHolder<?>>) arg0;
		ResultHolder<ResponseBean> result = (ResultHolder<ResponseBean>) data;
		ResponseBean responseBean = null;
		if (result != null)
			responseBean = result.data;
		switch (loader.getId()) {
		case 1:
			if (responseBean == null) {
				activity.showTranslateDialog(activity.mContext, "当前网络不稳定，请稍后再试", 1);

				if (activity.friendList != null && activity.friendList.size() == 0)
					activity.showErrorState();

				activity.stopRefreshing();
				break;
			}
			if (responseBean.statusCode != 1) {
				// Status 3 shows nothing here; other failures show the server message or a
				// default.
				if (responseBean.statusCode != 3) {
					Toast.makeText(
							activity.mContext,
							TextUtils.isEmpty(responseBean.message) ? responseBean.statusCode == 3 ? "暂无更多数据"
									: "获取数据失败" : responseBean.message, Toast.LENGTH_SHORT).show();
				}

				if (activity.friendList != null && activity.friendList.size() == 0)
					activity.showErrorState();

				activity.stopRefreshing();
				activity.onLoadComplete(activity.hasMoreData);
				break;
			}
			activity.stopRefreshing();
			try {
				// The payload is a JSON string in resultCode with the entries under data; an empty
				// or missing array adds nothing.
				if (!TextUtils.isEmpty(responseBean.resultCode)) {
					JSONObject ja = new JSONObject(responseBean.resultCode);
					JSONArray jsonArray = ja.optJSONArray("data");
					if (jsonArray == null || jsonArray.length() == 0) {
					} else {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json = jsonArray.optJSONObject(i);
							SysncFriend item = new SysncFriend();
							// Keys map onto setters with other names: phone goes to account,
							// user_name to nickname, talent_name to talentName. A missing user_id
							// becomes "0".
							item.setAccount(json.optString("phone"));
							item.setNickname(json.optString("user_name"));
							item.setAvatarUrl(json.optString("userpic"));
							item.setOwnerId(UserSession.getUserId());
							item.setTalentName(json.optString("talent_name"));
							item.setUserId(String.valueOf(json.optInt("user_id")));
							// An isattention of 0, or a missing one, gives status 2; any other
							// value gives 3.
							item.setStatus(json.optInt("isattention") == 0 ? 2 : 3);

							activity.friendList.add(item);
						}
					}
				}
			} catch (JSONException e) {
				// A parse error is only logged; items added before it stay in the list, and the
				// load still completes.
				e.printStackTrace();
			}
			activity.onLoadComplete(activity.hasMoreData);
			// falls through
		default:
			activity.onLoadComplete(activity.hasMoreData);
			// Destroying the loader makes the next id-1 load build a new DataTask from the current
			// map.
			activity.getSupportLoaderManager().destroyLoader(loader.getId());
			break;
		}
	}

	@Override
	public final void onLoaderReset(Loader arg0) {
	}
}
