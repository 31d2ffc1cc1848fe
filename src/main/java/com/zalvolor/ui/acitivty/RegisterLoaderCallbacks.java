/*
 * Submits RegisterNextActivity's registration form and handles the reply. For loader id 1,
 * onCreateLoader builds a POST with the phone, nickname, password and the profile's coordinates.
 * On success, onLoadFinished announces the result by a package-limited broadcast carrying the
 * credentials, optionally opens login, and finishes with RESULT_OK.
 */
package com.zalvolor.ui.acitivty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.ui.acitivty.login.LoginActivity;

import java.util.HashMap;
import java.util.Map;

final class RegisterLoaderCallbacks implements LoaderCallbacks<Object> {
	final RegisterNextActivity activity;
	
	 RegisterLoaderCallbacks(RegisterNextActivity registerNextActivity) {
		this.activity = registerNextActivity;
	}

	@Override
	public Loader<Object> onCreateLoader(int id, Bundle args) {
		DataTask task = null;
		// Only id 1 builds a task, and other ids return null.
		switch (id) {
		case 1:
			Map<String, String> map = new HashMap<String, String>();
			map.put("phone", activity.phone);
			map.put("username", activity.nicknameEdit.getText().toString());
			map.put("pwd", activity.passwordEdit.getText().toString());
			// The coordinates become strings by being concatenated with an empty string.
			map.put("longitude", activity.userProfile.getLongitude() + "");
			map.put("latitude", activity.userProfile.getLatitude() + "");
			task = new DataTask<Object>(activity, ApiUrls.userRegisterUrl, map,
					HttpMethod.ANDPOST);
			break;
		}
		return task;
	}

	@Override
	public void onLoadFinished(Loader<Object> loader, Object datas) {
		ResultHolder result = (ResultHolder) datas;
		Object responseObject = result != null ? result.data : null;
		Bundle args = result != null ? result.args : null;
		// Loading is dismissed before any branch runs, so every outcome clears it, including
		// failure.
		activity.dismissLoading();
		if (responseObject == null) {
			Toast.makeText(activity.mContext, "注册失败，请检查网络", Toast.LENGTH_SHORT)
					.show();
		} else {
			ResponseBean bean = (ResponseBean) responseObject;
			if (bean.statusCode == 1) {
				Toast.makeText(activity.mContext, "注册成功", Toast.LENGTH_SHORT)
						.show();
				// 注册成功发广播去填这个用户名跟密码
				Intent broadcast = new Intent("com.zalvolor.register_scu");
				// setPackage limits delivery to receivers inside this app, so the password in the
				// extras does not go to other apps.
				broadcast.setPackage(activity.getPackageName());
				broadcast.putExtra("username", activity.phone);
				broadcast
						.putExtra("password", activity.passwordEdit.getText().toString());
				activity.sendBroadcast(broadcast);

				// Type 3 also opens LoginActivity with the same credentials and request code 3.
				// The activity still finishes right after.
				if (activity.type == 3) {
					Intent intent = new Intent(activity, LoginActivity.class);
					intent.setAction("com.zalvolor.login_infomation");
					intent.putExtra("username", activity.phone);
					intent.putExtra("password", activity.passwordEdit.getText().toString());
					activity.startActivityForResult(intent, 3);

				}

				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				// On a non-1 status the screen stays open and shows the server message, or a
				// fallback when the message is empty.
				activity.showTranslateDialog(activity,
						TextUtils.isEmpty(bean.message) ? "注册失败" : bean.message,
						1);

			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Object> loader) {
	}
}
