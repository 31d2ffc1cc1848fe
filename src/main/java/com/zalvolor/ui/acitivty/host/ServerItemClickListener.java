package com.zalvolor.ui.acitivty.host;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalvolor.ActivityStack;
import com.zalvolor.GoGoApp;
import com.zalvolor.api.ApiUrls;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.push.PushBinder;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.bean.support.UserSession;

import org.json.JSONException;

/**
 * Handles a pick in the server list. A base url other than the current one is saved under
 * "ip_host" and set in ApiUrls, push is unbound for the stored user, the session is cleared, and
 * the current user is marked logged out and saved. A logout broadcast is then sent, all activities
 * are closed and the app is started again. Every pick then finishes this screen.
 */
final class ServerItemClickListener implements AdapterView.OnItemClickListener {

	ServerItemClickListener(ServerListActivity activity, String currentIp) {
		this.activity = activity;
		this.currentIp = currentIp;
	}

	final ServerListActivity activity;
	private final String currentIp;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (null == activity.servers || null == activity.servers.get(position) )
			return;
		if (!activity.servers.get(position).equals(currentIp)) {
			//!IP改變，退出登錄,清空state
			PreferenceUtil.putString(activity.mContext, "ip_host", activity.servers.get(position));
			ApiUrls.setBaseUrl(activity.servers.get(position));
			// A JSONException from unbinding is printed, and the logout steps still run.
			try {
				Context context = activity.mContext;
				PushBinder.unbindPush(UserSession.getUserInfo());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			UserSession.setUserInfo("");
			GoGoApp.getInstance().getCurrentUser().setLoginState(0);
			GoGoApp.getInstance().saveCurrentUser();
			IntentHelper.sendBroadcastWithData(activity.mContext, "com.zalvolor.login_out", null);

			// With every activity closed first, the launch intent starts the app over from its
			// launcher activity against the new base url.
			ActivityStack.finishAll();
			GoGoApp.setDeviceId("");
			Intent intent = GoGoApp.getContext().getPackageManager()
					.getLaunchIntentForPackage("com.zalvolor");
			activity.startActivity(intent);
		}
		activity.finish();
	}
}
