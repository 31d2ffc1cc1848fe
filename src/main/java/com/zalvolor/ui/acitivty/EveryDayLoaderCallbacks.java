/*
 * Runs the detail screen's network loads: id 1 fetches the item's details, id 2 toggles its like,
 * and id 3 signs the user up for an event whose id comes in the args bundle. onLoadFinished checks
 * for id 3 first, then for any EveryDayDetailTask, and only then handles the like response, so the
 * order of these checks decides which branch a loader reaches. The like count on
 * activity.everyDayItem is read when the like request is built, when the button is updated and
 * inside EveryDayLikeRunnable, which flips it afterwards.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.R;
import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.fetch.EveryDayDetailTask;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.entities.ResponseBean;

import java.util.HashMap;
import java.util.Map;

final class EveryDayLoaderCallbacks implements LoaderCallbacks {
	final GoGoActivity activity;
	EveryDayLoaderCallbacks(GoGoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Loader onCreateLoader(int action, Bundle args) {
		DataLoader loader = null;
		switch (action) {
		case 1:
			Map<String, String> params1 = new HashMap<String, String>();
			params1.put("userid", UserSession.getUserId());
			// contentType 256 sends the id as actionid to the activity info endpoint; any other
			// type sends it as blogid to the blog info endpoint.
			if (activity.contentType == 256)
				params1.put("actionid", activity.contentId);
			else
				params1.put("blogid", activity.contentId);
			if (activity.contentType == 256)
				loader = new EveryDayDetailTask<>(activity, ApiUrls.activityInfoUrl, params1);
			else
				loader = new EveryDayDetailTask<>(activity, ApiUrls.blogInfoUrl, params1);
			break;

		case 2:
			Map<String, String> params2 = new HashMap<String, String>();
			params2.put("userid", UserSession.getUserId());
			params2.put("blogid", activity.contentId);
			// type is 1 when the item is not yet liked (count 0) and 2 otherwise.
			params2.put("type", activity.everyDayItem.getLikeCount() == 0 ? "1" : "2");
			loader = new DataTask<ResponseBean>(activity, ApiUrls.blogLikeUrl, params2);
			break;

		case 3:
			Map<String, String> params3 = new HashMap<String, String>();
			params3.put("userid", UserSession.getUserId());
			// Needs a non-null args bundle that carries the event id under id.
			params3.put("actionid", args.getString("id"));
			loader = new DataTask<ResponseBean>(activity.mContext, ApiUrls.activitySignupUrl, params3,
					HttpMethod.ANDPOST);
			break;
		}
		return loader;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onLoadFinished(Loader arg0, Object data) {
		Loader<ResultHolder<?>> loader = (Loader<ResultHolder<?>>) arg0;
		ResultHolder<?> result = (ResultHolder<?>) data;

		Object resultData = null;
		if (result != null)
			resultData = result.data;
		if (loader.getId() == 3) {
			ResponseBean responseBean = (ResponseBean) resultData;
			// The loading indicator is dismissed before any outcome is reported.
			activity.dismissLoading();
			if (resultData == null) {
				Toast.makeText(activity.mContext, "报名失败，请检查网络", Toast.LENGTH_SHORT).show();

			} else {
				if (responseBean.statusCode == 1) {
					Toast.makeText(activity.mContext, "报名成功", Toast.LENGTH_SHORT).show();

					// 加载更新后的内容
					activity.webView.reload();
				} else {
					Toast.makeText(activity.mContext,
							TextUtils.isEmpty(responseBean.message) ? "报名失败" : responseBean.message,
							Toast.LENGTH_SHORT).show();
				}
			}
			return;
		}
		
		if (loader instanceof EveryDayDetailTask) {
			// Progress state 1 is set for every detail result, including a null one.
			activity.setProgressState(1);
			if (resultData != null) {
				EveryDayItemBean temp = activity.everyDayItem;
				activity.everyDayItem = (EveryDayItemBean) resultData;

				// The page URL comes from the share URL only while pageUrl is empty, so the web
				// view is loaded once. from=app is joined with & when a query already exists, so
				// page?id=5 becomes page?id=5&from=app.
				if (TextUtils.isEmpty(activity.pageUrl)) {
					activity.pageUrl = activity.everyDayItem.getShareUrl();
					if (!TextUtils.isEmpty(activity.pageUrl)) {
						if (activity.pageUrl.contains("?"))
							activity.webView.loadUrl(activity.pageUrl + "&from=app");
						else
							activity.webView.loadUrl(activity.pageUrl + "?from=app");
					}
				}

				// Each status-1 result counts a load, and the second one sets progress state 1
				// again.
				if (activity.everyDayItem.status == 1) {
					activity.loadCount++;
					if (activity.loadCount == 2)
						activity.setProgressState(1);

					activity.getTags();
				}
			}
			return;
		}

		ResponseBean responseBean = (ResponseBean) resultData;
		switch (loader.getId()) {
		case 2:
			if (responseBean == null) {
				Toast.makeText(activity.mContext, "喜欢失败，请检查网络", Toast.LENGTH_SHORT).show();
			} else {
				// Only responses with type 2 are acted on; any other type is ignored without a
				// toast.
				if (responseBean.type == 2) {
					if (responseBean.statusCode == 1) {
						// The button image is chosen from the count before the toggle, because the
						// posted runnable flips the count later on the handler's thread.
						activity.findViewById(R.id.bt_everyday_like).setBackgroundResource(
								activity.everyDayItem.getLikeCount() == 0 ? R.drawable.ic_button_like_
										: R.drawable.ic_button_like);

						activity.mHandler.post(new EveryDayLikeRunnable(this));

					} else {
						Toast.makeText(
								activity.mContext,
								TextUtils.isEmpty(responseBean.message) ? activity.everyDayItem.getLikeCount() == 0 ? "喜欢失败"
										: "取消喜欢失败"
										: responseBean.message, Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		}
	}

	@Override
	public final void onLoaderReset(Loader arg0) {

	}
}
