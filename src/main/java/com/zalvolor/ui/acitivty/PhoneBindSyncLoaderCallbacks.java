/*
 * Uploads the user's id and friend phone numbers to the phone-friends endpoint and turns the reply
 * into SysncFriend rows for the activity. onCreateLoader builds the POST task for loader id 256.
 * onLoadFinished parses the JSON, appends each friend to the activity's friendList and saves that
 * whole list through friendDao. It then marks phone sync as enabled in UserSession and opens the
 * contacts list screen with type 1. The activity must already hold friendList, friendDao, the
 * switch button and the find-friends button when the loader finishes.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.entities.SysncFriend;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//获取用户手机号同步列表
final class PhoneBindSyncLoaderCallbacks implements LoaderCallbacks<Object> {
	final PhoneBindManageActivity activity;

	PhoneBindSyncLoaderCallbacks(PhoneBindManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public Loader<Object> onCreateLoader(int id, Bundle args) {
		DataTask task = null;
		// Only id 256 builds a task, and any other id returns null. With null args the map stays
		// empty, so the POST carries no userid or phones.
		switch (id) {
		case 256:
			Map<String, String> map = new HashMap<String, String>();
			if (args != null) {
				map.put("userid", args.getString("userid"));
				map.put("phones", PhoneBindManageActivity.getFriendPhones(activity));
			}
			task = new DataTask<Object>(activity, ApiUrls.userPhoneFriendsUrl,
					map, HttpMethod.ANDPOST);
			break;
		}
		return task;
	}

	@Override
	public void onLoadFinished(Loader<Object> loader, Object data) {
		ResultHolder result = (ResultHolder) data;
		// A null holder and null data both count as a network failure, and either one only shows
		// the dialog.
		Object datas = result != null ? result.data : null;
		if (datas == null) {
			activity.showTranslateDialog(activity.mContext, "当前网络不稳定，请稍后再试", 1);
		} else {
			ResponseBean bean = (ResponseBean) datas;
			// statusCode 1 is success. Any other code shows the server message, or a fallback text
			// when the message is empty.
			if (bean.statusCode == 1) {

				try {
					JSONObject jsonObject = new JSONObject(bean.resultCode);
					// optJSONArray gives null when data is missing or is not an array. That skips
					// the parsing, but sync is still enabled below.
					JSONArray friendJson = jsonObject.optJSONArray("data");

					if (friendJson != null && friendJson.length() != 0) {
						JSONObject item;
						for (int i = 0; i < friendJson.length(); i++) {
							// parse item information to SysncFriend
							item = friendJson.optJSONObject(i);
							SysncFriend conversation = new SysncFriend();
							conversation.setAccount(item.optString("phone"));
							conversation.setNickname(item.optString("user_name"));
							conversation.setAvatarUrl(item.optString("userpic"));
							conversation.setOwnerId(UserSession.getRemark());
							conversation.setTalentName(item
									.optString("talent_name"));
							conversation.setUserId(String.valueOf(item.optInt("user_id")));
							// An isattention value of 0 maps to status 2, and any other value maps
							// to 3.
							conversation.setStatus(item.optInt("isattention") == 0 ? 2 : 3);
							// Entries are appended and friendList is not cleared here, so
							// updateAll receives whatever the list already held plus these rows.
							activity.friendList.add(conversation);
						}
						activity.friendDao.updateAll(activity.friendList);// 刷新手机同步列表
					}

					UserSession.setPhoneSyncEnabled(true);

					activity.contactsSwitchButton.setText("启用成功，点击可关闭");
					activity.findFriendsButton.setVisibility(View.VISIBLE);

					Bundle data1 = new Bundle();
					data1.putInt("type", 1);
					IntentHelper.startActivityWithData(activity, data1,
							FriendsContactsListActivity.class, -1);
				} catch (JSONException e) {
					e.printStackTrace();
					activity.dismissLoading();
					Toast.makeText(activity.mContext, "同步失败",
							Toast.LENGTH_SHORT).show();
					return;
				}

				Toast.makeText(activity.mContext,
						TextUtils.isEmpty(bean.message) ? "同步成功" : bean.message,
						Toast.LENGTH_SHORT).show();
				activity.dismissLoading();

			} else {
				Toast.makeText(activity.mContext,
						TextUtils.isEmpty(bean.message) ? "同步失败" : bean.message,
						Toast.LENGTH_SHORT).show();
				activity.dismissLoading();
			}
		}

	}

	@Override
	public void onLoaderReset(Loader<Object> loader) {
	}
}
