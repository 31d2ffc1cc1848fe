/*
 * Asks the server whether a nickname (loader id 1) or an email (loader id 2) may be used, sending
 * the edit text as a GET parameter to checkUserInfoUrl. onLoadFinished dismisses loading and
 * branches on the loader id. On status 1 it returns the text to the caller with RESULT_OK and
 * finishes. Otherwise it keeps the screen open with a toast.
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

// 验证昵称、邮箱地址是否重复
final class ValidateNameLoaderCallbacks implements LoaderCallbacks<Object> {
	final RegularEditeActivity activity;
	
	 ValidateNameLoaderCallbacks(RegularEditeActivity activity) {
		this.activity = activity;
	}

	@Override
	public Loader<Object> onCreateLoader(int id, Bundle args) {
		DataTask task = null;
		Map<String, String> map = new HashMap<String, String>();
		map.clear();
		switch (id) {
		// Both ids call the same endpoint and differ only in the parameter name. Other ids return
		// null.
		case 1:
			map.put("nickname", activity.contentEdit.getText().toString());
			task = new DataTask<Object>(activity.mContext, ApiUrls.checkUserInfoUrl, map,
					HttpMethod.Get);
			break;
		case 2:
			map.put("email", activity.contentEdit.getText().toString());
			task = new DataTask<Object>(activity.mContext, ApiUrls.checkUserInfoUrl, map,
					HttpMethod.Get);
			break;
		}
		return task;
	}

	@Override
	public void onLoadFinished(Loader<Object> loader, Object datas) {
		Loader<Object> hasLoadFinished = loader;
		ResultHolder result = (ResultHolder) datas;
		Object responseObject = result != null ? result.data : null;
		activity.dismissLoading();
		// Casting a null response is allowed, because bean is only dereferenced after the null
		// check in each branch.
		ResponseBean bean = (ResponseBean) responseObject;
		switch (hasLoadFinished.getId()) {
		case 1:
			if (responseObject == null) {
				activity.showTranslateDialog(activity.mContext, "当前网络不稳定，请稍后再试",
						1);
			} else {

				if (bean.statusCode == 1) {
					Toast.makeText(activity.mContext, "此昵称还未被使用", Toast.LENGTH_SHORT).show();
					Intent data = new Intent();
					// The returned text is read from the field again at this point, not taken from
					// the request.
					data.putExtra("data", activity.contentEdit.getText().toString());
					activity.setResult(Activity.RESULT_OK, data);
					activity.finish();
				} else {
					// A non-1 status shows the server message, or a fallback when it is empty, and
					// leaves the screen open for another try.
					Toast.makeText(activity.mContext, TextUtils.isEmpty(bean.message) ? "此昵称已经被使用"
							: bean.message,
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 2:
			if (responseObject == null) {
				activity.showTranslateDialog(activity.mContext, "当前网络不稳定，请稍后再试",
						1);
			} else {
				if (bean.statusCode == 1) {
					Toast.makeText(activity.mContext, "邮箱地址可以使用", Toast.LENGTH_SHORT).show();
					Intent data = new Intent();
					data.putExtra("data", activity.contentEdit.getText().toString());
					activity.setResult(Activity.RESULT_OK, data);
					activity.finish();

				} else {
					Toast.makeText(activity.mContext, TextUtils.isEmpty(bean.message) ? "邮箱地址暂不能使用"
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
