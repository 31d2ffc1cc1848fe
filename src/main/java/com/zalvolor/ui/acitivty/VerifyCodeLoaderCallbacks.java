/*
 * Drives the SMS-code and phone-binding requests for RegisterActivity. Loader id 1 asks for a
 * code. On success it starts a one-second Timer with CountdownTimerTask, whose messages the
 * activity's handler counts down, and stores the returned code and username plus the phone. Loader
 * id 3 binds the phone to the userid from the intent and returns the raw result. Failure paths for
 * id 1 cancel and null the timer and task and restore the code button, so the user can ask again.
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

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

final class VerifyCodeLoaderCallbacks implements LoaderCallbacks<Object> {
	final RegisterActivity activity;
	
	 VerifyCodeLoaderCallbacks(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public Loader<Object> onCreateLoader(int id, Bundle args) {
		DataTask task = null;
		switch (id) {
		case 1:
			Map<String, String> map = new HashMap<String, String>();
			// type is sent as 1 whenever the activity's type is anything other than 1. It is
			// omitted for type 1.
			if (activity.type != 1) {
				map.put("type", String.valueOf(1));
			}
			map.put("phone", activity.phoneEdit.getText().toString());
			task = new DataTask<Object>(activity, ApiUrls.userGetCodeUrl,
					map, HttpMethod.ANDPOST);
			break;
		case 3:
			map = new HashMap<String, String>();
			// userid comes from an extra on the intent that launched the activity.
			map.put("userid", activity.getIntent().getStringExtra("userid"));
			map.put("phone", activity.phoneEdit.getText().toString());
			task = new DataTask<Object>(activity, ApiUrls.userBindPhoneUrl,
					map, HttpMethod.ANDPOST);
			break;
		}
		return task;
	}

	@Override
	public void onLoadFinished(Loader<Object> loader, Object datas) {
		Loader<Object> hasLoadFinished = loader;
		ResultHolder result = (ResultHolder) datas;
		Object responseObject = result != null ? result.data : null;
		Bundle args = result != null ? result.args : null;
		activity.dismissLoading();
		switch (hasLoadFinished.getId()) {
		case 1:
			if (responseObject == null) {
				Toast.makeText(activity.mContext, "获取注册码失败，请检查网络",
						Toast.LENGTH_SHORT).show();
				activity.codeButton.setText("获取验证码");
				activity.codeButton.setClickable(true);
				activity.codeButton.setEnabled(true);
				// Both the timer and the task are cancelled and nulled. A cancelled
				// java.util.Timer cannot schedule again, so the next success creates new objects.
				if (activity.countdownTimer != null) {
					activity.countdownTimer.cancel();
					activity.countdownTimer = null;
				}
				if (activity.countdownTask != null) {
					activity.countdownTask.cancel();
					activity.countdownTask = null;
				}
				activity.codeButton.setClickable(true);
				activity.codeButton.setEnabled(true);
			} else {
				ResponseBean bean = (ResponseBean) responseObject;
				if (bean.statusCode == 1) {
					activity.countdownTimer = new Timer();
					activity.countdownTask = new CountdownTimerTask(this);
					// A delay of 0 and a period of 1000 ms give the first tick at once and one
					// tick per second after that.
					activity.countdownTimer.schedule(activity.countdownTask, 0, 1000);
					try {
						final JSONObject jsonObject = new JSONObject(
								bean.resultCode);
						JSONObject datasobj = jsonObject.optJSONObject("data");
						activity.smsCode = datasobj.optString("code");
						activity.username = datasobj.optString("username");
						// sentPhone keeps the phone field's value at the moment the reply arrives,
						// separate from any later edits.
						activity.sentPhone = activity.phoneEdit.getText().toString();
					} catch (JSONException e) {
						// A parse error is only logged, and the countdown that already started
						// keeps running.
						e.printStackTrace();
					}
				} else {

					activity.showMessage(TextUtils.isEmpty(bean.message) ? "获取注册码失败"
							: bean.message);
					activity.codeButton.setClickable(true);
					activity.codeButton.setEnabled(true);
					if (activity.countdownTimer != null) {
						activity.countdownTimer.cancel();
						activity.countdownTimer = null;
					}
					if (activity.countdownTask != null) {
						activity.countdownTask.cancel();
						activity.countdownTask = null;
					}
					activity.codeButton.setText("获取验证码");
					activity.codeButton.setClickable(true);
					activity.codeButton.setEnabled(true);
				}
			}
			break;
		case 3:
			if (responseObject == null) {
				Toast.makeText(activity.mContext, "发送服务器失败，请检查网络",
						Toast.LENGTH_SHORT).show();
			} else {
				ResponseBean bean = (ResponseBean) responseObject;
				if (bean.statusCode == 1) {
					Intent data = new Intent();
					// The server's whole resultCode string is passed back unparsed as the data
					// extra.
					data.putExtra("data", bean.resultCode);
					activity.setResult(Activity.RESULT_OK, data);
					activity.finish();
				} else {
					Toast.makeText(activity.mContext, TextUtils.isEmpty(bean.message) ? "绑定手机失败"
							: bean.message,
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	@Override
	public void onLoaderReset(Loader<Object> loader) {
	}
}
