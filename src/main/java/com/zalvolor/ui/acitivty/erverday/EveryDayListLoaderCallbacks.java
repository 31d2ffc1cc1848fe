/*
 * Runs the daily list screen's network loads through the support LoaderManager. onCreateLoader
 * maps a loader id to a request, and onLoadFinished applies the result to the activity's fields
 * and views. Id 1 fetches banners, 2 the main category menu, 3 the sub-menu for mainCategoryId, 4
 * the day's subject, and 273 one page of list items whose endpoint depends on type and
 * mainCategoryId. A successful menu load restarts the banner loader, so banners are fetched after
 * categories. A null holder or null data is handled as a failed request in every case.
 */
package com.zalvolor.ui.acitivty.erverday;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.R;
import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.fetch.EveryDayListTask;
import com.zalvolor.entities.ResponseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EveryDayListLoaderCallbacks implements
		LoaderManager.LoaderCallbacks<Object> {

	final EveryDayListActivity activity;

	EveryDayListLoaderCallbacks(EveryDayListActivity paramEveryDayListActivity) {

		this.activity = paramEveryDayListActivity;
	}

	@Override
	public final Loader<Object> onCreateLoader(int paramInt, Bundle paramBundle) {

		// This stays null for any id not listed below, so onCreateLoader returns null for unknown
		// ids.
		DataLoader localEveryDayListTask = null;
		switch (paramInt) {
		case 1:
			localEveryDayListTask = new DataTask(activity.mContext,
					ApiUrls.blogDailyBannerUrl, null);
			break;
		case 2:
			localEveryDayListTask = new DataTask(activity.mContext, ApiUrls.menuListUrl, null);
			break;
		case 3:
			// The sub-menu request sends the current main category as pid, so mainCategoryId must
			// be set before loader 3 starts.
			String str = ApiUrls.menuListUrl + "?pid=" + activity.mainCategoryId;
			localEveryDayListTask = new DataTask(activity.mContext, str, null);
			break;
		case 4:
			localEveryDayListTask = new DataTask(activity.mContext, ApiUrls.toDayNameUrl, null);
			break;
		case 273:
			// The refresh flag comes from the start bundle; with no bundle it is false.
			// onLoadFinished later reads it through the task's refresh field to decide whether old
			// items are cleared.
			boolean bool = false;
			if (paramBundle != null)
				bool = paramBundle.getBoolean("fresh");
			Context localContext = activity.mContext;
			String paramStr;
			// type is tested first, so the article type wins over any main category. Otherwise
			// mainCategoryId picks the endpoint: tagSelected chooses between two URLs for the
			// social category and dateSelected does the same for the day category. Any unmatched
			// id falls back to newsListUrl, and every branch sends activity.map as parameters.
			if (activity.type.equals(EveryDayListActivity.typeArticle)) {
				paramStr = ApiUrls.topNewsUrl;
				localEveryDayListTask = new EveryDayListTask(localContext, paramStr, activity.map, bool);
			} else if (activity.mainCategoryId.equals(EveryDayListActivity.typeSocial)) {
				if (activity.tagSelected)
					paramStr = ApiUrls.tagNewsListUrl;
				else
					paramStr = ApiUrls.newsListUrl;
				localEveryDayListTask = new EveryDayListTask(localContext, paramStr, activity.map,
						bool);
			} else if (activity.mainCategoryId.equals(EveryDayListActivity.typeDay)) {
				if (activity.dateSelected)
					paramStr = ApiUrls.newsListBySortUrl;
				else
					paramStr = ApiUrls.lifeNewsListUrl;
				localEveryDayListTask = new EveryDayListTask(localContext, paramStr, activity.map,
						bool);
			} else if (activity.mainCategoryId.equals(EveryDayListActivity.typeOther)) {
				paramStr = ApiUrls.bcNewsListUrl;
				localEveryDayListTask = new EveryDayListTask(localContext, paramStr, activity.map,
						bool);
			} else if (activity.mainCategoryId.equals(EveryDayListActivity.typeSearch)) {
				paramStr = ApiUrls.SEARCH;
				localEveryDayListTask = new EveryDayListTask(localContext, paramStr, activity.map,
						bool);
			} else {
				paramStr = ApiUrls.newsListUrl;
				localEveryDayListTask = new EveryDayListTask(localContext, paramStr, activity.map,
						bool);
			}

		}
		return ((Loader) (localEveryDayListTask));
	}

	@Override
	public final void onLoadFinished(Loader<Object> paramLoader, Object paramObject) {

		ResultHolder localResultHolder = (ResultHolder) paramObject;
		ResponseBean localObject = (ResponseBean) (localResultHolder != null ? localResultHolder.data
				: null);
		switch (paramLoader.getId()) {
		case 1:
			if (localObject == null)
				break;
			// Only status 1 with a non-empty body is parsed; any other response leaves the current
			// banners untouched.
			if ((((ResponseBean) (localObject)).statusCode != 1)
					|| (TextUtils.isEmpty(localObject.resultCode)))
				break;
			// The list is created on first use and emptied before refilling, so a reload replaces
			// the banners instead of appending to them.
			if (activity.banners == null)
				activity.banners = new ArrayList();
			else if (!activity.banners.isEmpty()) {
				activity.banners.clear();
			}
			JSONArray localJSONArray;
			try {
				// The body must be an object whose data array holds one object per banner. A
				// missing or empty array leaves banners empty.
				localJSONArray = new JSONObject(((ResponseBean) localObject).resultCode)
						.optJSONArray("data");
				if ((localJSONArray != null) && (localJSONArray.length() != 0)) {
					int i = 0;
					while (i < localJSONArray.length()) {
						BannerItem localBannerItem = new BannerItem(activity);
						JSONObject localJSONObject = localJSONArray.optJSONObject(i);
						localBannerItem.img = localJSONObject.optString("img");
						localBannerItem.url = localJSONObject.optString("url");
						localBannerItem.type = localJSONObject.optString("type");
						localBannerItem.id = localJSONObject.optString("id");
						activity.banners.add(localBannerItem);
						i += 1;
					}
				}
				// The first non-empty load builds the banner views, and later loads refresh the
				// existing adapter; in both cases the dots reset to position 0. An empty result
				// with no adapter yet hides the banner area.
				if (activity.banners != null && activity.banners.size() != 0
						&& activity.bannerAdapter == null) {
					activity.setupBanner();
					activity.updateBannerDots(0);
				} else if (activity.bannerAdapter != null) {
					((BaseAdapter) activity.bannerGallery.getAdapter())
							.notifyDataSetChanged();
					activity.updateBannerDots(0);
				} else if (activity.banners.size() == 0) {
					activity.findViewById(R.id.lv_addsbaner).setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 2:
			if (localObject == null) {
				// On failure the error state appears only when no items are loaded, so existing
				// content stays visible.
				if ((activity.data != null) && (activity.data.getItems().size() == 0))
					activity.showErrorState();
				activity.stopRefreshing();
			} else if ((((ResponseBean) (localObject)).statusCode == 1 && !TextUtils
					.isEmpty(localObject.resultCode))) {
				// The raw menu JSON is kept for parseCategories, and the banner load is started
				// before parsing.
				activity.categoryJson = localObject.resultCode;
				activity.getSupportLoaderManager().restartLoader(1, null, activity.loaderCallbacks);
				activity.parseCategories();
			}
			break;

		case 3:
			if (localObject == null) {
				if ((activity.data != null) && (activity.data.getItems().size() == 0)) {
					activity.showErrorState();
				}
				activity.stopRefreshing();
			} else if ((((ResponseBean) (localObject)).statusCode == 1 && !TextUtils
					.isEmpty(localObject.resultCode))) {
				// The raw sub-menu JSON is kept so parseSubCategories can read it.
				activity.subCategoryJson = localObject.resultCode;
				activity.parseSubCategories();
			}
			break;
		case 4:
			if (localObject == null) {
				if ((activity.data != null) && (activity.data.getItems().size() == 0)) {
					activity.showErrorState();
				}
				activity.stopRefreshing();
			} else if ((((ResponseBean) (localObject)).statusCode == 1 && !TextUtils
					.isEmpty(localObject.resultCode))) {
				try {
					// Reads dayname, intro and date_time from the data object and passes them to
					// showSubject in the order time, name, intro. Any missing key becomes an empty
					// string.
					JSONObject localJSONObject = new JSONObject(((ResponseBean) localObject).resultCode)
							.optJSONObject("data");
					Object localObject2 = "";
					String str;
					if (localJSONObject.optString("dayname") != null) {
						localObject2 = localJSONObject.optString("dayname");
					}

					str = "";
					if (localJSONObject.optString("intro") != null) {
						str = localJSONObject.optString("intro");
					}
					String time = "";
					if (localJSONObject.optString("date_time") != null) {
						time = localJSONObject.optString("date_time");
					}
					activity.showSubject(time, (String) localObject2, str);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case 273:
			// Loading is dismissed before branching, so every outcome of a list load ends the
			// loading indicator.
			activity.dismissLoading();
			if (localObject == null) { // 返回null
				activity.showTranslateDialog(activity, "当前网络不稳定，请稍后再试",
						Toast.LENGTH_LONG);
				if ((activity.data != null) && (activity.data.getItems().size() == 0)) {
					activity.showErrorState();
				}
				activity.stopRefreshing();
				EveryDayListActivity localEveryDayListActivity = activity;
				// A failed load steps page back by one, for example from 3 to 2.
				localEveryDayListActivity.page = (-1 + localEveryDayListActivity.page);
			} else {
				// A refresh clears the current items only after a response arrives, so a failed
				// refresh keeps the old list on screen.
				if ((paramLoader instanceof EveryDayListTask)
						&& (((EveryDayListTask) paramLoader).refresh)) {
					activity.data.getItems().clear();
				}
				if (localObject.statusCode != 1) {
					// Any status other than 1 ends this load. Status 3 on page 1 is silent; any
					// other status, or 3 on a later page, shows the no-more toast. For example,
					// status 3 on page 2 shows the toast and sets hasMore to false, while status 2
					// shows the toast and leaves hasMore true.
					if (((ResponseBean) localObject).statusCode != 3 || activity.page != 1) {
						Toast.makeText(activity.mContext, "没有更多了", 2000).show();
					}
					if ((activity.data != null)
							&& (activity.data.getItems().size() == 0)) {
						activity.showErrorState();
					}
					activity.hasMore = ((ResponseBean) localObject).statusCode != 3;
					activity.onLoadComplete(activity.hasMore);
					EveryDayListActivity localEveryDayListActivity = activity;
					localEveryDayListActivity.page = (-1 + localEveryDayListActivity.page);
				} else {
					if (((ResponseBean) localObject).items != null) {
						// The page's items are appended, and the bean's list is set to null once
						// copied; hasMore is passed on unchanged in this branch.
						activity.data.getItems().addAll(((ResponseBean) localObject).items);
						((ResponseBean) localObject).items = null;
					}
					activity.onLoadComplete(activity.hasMore);
				}
			}
			break;
		default:
			break;

		}
	}

	@Override
	public final void onLoaderReset(Loader<Object> paramLoader) {

	}
}
