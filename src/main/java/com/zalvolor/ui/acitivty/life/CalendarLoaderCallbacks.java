/*
 * Drives the calendar screen's two network loads through the support LoaderManager, and both share
 * the activity's request map. Loader 256 sends the month as "date" and, on success, marks each
 * returned day of the current month grid selectable. It then refreshes the month view and, 2
 * seconds later, asks the activity to refresh its entry list. Loader 273 fetches a page of entries
 * into activity.eventItems, clearing them first when the task was built with "fresh", and reports
 * whether more pages exist.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.entities.ResponseBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the days of a month that have entries (256) and the entries themselves (273).
 */
final class CalendarLoaderCallbacks implements LoaderManager.LoaderCallbacks<ResultHolder> {

	/**
	 * Holds the Bundle passed to the most recent onCreateLoader call.
	 */
	Bundle args;
	final LifeCalendarActivity activity;

	CalendarLoaderCallbacks(LifeCalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public Loader<ResultHolder> onCreateLoader(int id, Bundle args) {
		this.args = args;
		Loader<ResultHolder> ret = null;
		switch (id) {
		case 256:
			if (args != null) {
				// The date stays in the shared map, which the 273 request also sends.
				activity.map.put("date", args.getString("date"));
			}
			ret = new DataTask<ResponseBean>(activity.mContext, ApiUrls.liveDateNewsFeedListUrl, activity.map);
			break;
		case 273:
			// A missing Bundle means an appending load rather than a fresh one.
			boolean freshEvent = args != null ? args.getBoolean("fresh") : false;
			ret = new DataTask<ResponseBean>(activity.mContext, ApiUrls.liveDateNewsFeedUrl, activity.map, freshEvent);
			break;
		default:
			break;
		}
		return ret;
	}

	@Override
	public void onLoadFinished(Loader<ResultHolder> loader, ResultHolder holder) {
		Loader<ResultHolder> loader1 = (Loader<ResultHolder>) loader;
		Object obj = holder != null ? holder.data : null;
		Bundle args = holder != null ? holder.args : null;
		ResponseBean bean = (ResponseBean) obj;
		
		// The loading indicator is dismissed for every result, including failures and unknown ids.
		activity.dismissLoading();
		switch (loader1.getId()) {
		case 256:
			if (bean != null && bean.statusCode == 1) {
				if (TextUtils.isEmpty(bean.resultCode)) {
					activity.showErrorState();
					return;
				}
				try {
					JSONObject json = new JSONObject(bean.resultCode);
					String string = json.optString("data");
					if (!TextUtils.isEmpty(string)) {
						// Data is a comma-separated list of numbers matched against each cell's
						// value; for example "3,15" marks the cells whose value is 3 or 15.
						String dates[] = string.split(",");
						if (dates != null && activity.calendarProvider != null) {
							for (String date : dates) {
								if (!TextUtils.isEmpty(date)) {
									// Every row and column of the current month grid is scanned
									// for each date, so one date marks every cell that shares its
									// value.
									int row = activity.calendarProvider.getCurrentMonthCell().size();
									
									for (int j = 0; j < row; j++) {
										int col = activity.calendarProvider.getCurrentMonthCell()
												.get(j).size();
										for (int k = 0; k < col; k++) {
											int d = activity.calendarProvider.getCurrentMonthCell()
													.get(j).get(k).getValue();
											int current = Integer.parseInt(date);
											if (d == current) {
												activity.calendarProvider.getCurrentMonthCell()
														.get(j).get(k).setSelectable(true);
											}
										}
									}
								}
							}
							// The month view redraws once, after all dates are applied.
							activity.calendarProvider.getMonthView(activity).initAdapterOrNotifyDataSet();
						}
					}
					// This success path returns before destroyLoader at the end, as does the
					// empty-resultCode path; JSON errors and failed statuses fall through to it.
					activity.pullRefreshListView.postDelayed(new CalendarRefreshRunnable(this), 2000);
					return;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				activity.showErrorState();
			}
			break;
		case 273:
			if (bean == null || bean.statusCode != 1) {
				// A null result or a status other than 1 stops refreshing, steps pageIndex back by
				// one and returns without destroying the loader.
				activity.showTranslateDialog(
						activity.mContext, "当前网络不稳定，请稍后再试", 1);
				activity.stopRefreshing();
				activity.pageIndex--;
				return;
			} else {
				try {
					if (loader1 instanceof DataTask) {
						// When fresh is set, old entries are cleared before the new page is
						// appended.
						if (((DataTask) loader1).fresh) {
							activity.eventItems.clear();
						}
					}
					if (bean.statusCode == 1) {
						JSONObject json = new JSONObject(bean.resultCode);
						activity.hasMoreData = bean.success;
						JSONArray array = json.optJSONArray("data");
						// An empty or missing array leaves hasMoreData as bean.success; otherwise
						// the page size decides it.
						if (array != null && array.length() != 0) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject temp = array.optJSONObject(i);
								CalendarListItem item = new CalendarListItem(activity);
								item.setId(String.valueOf(temp.optInt("id")));
								item.setText(temp.optString("business_name"));
								item.setType(temp.optInt("business_type"));
								activity.eventItems.add(item);
							}
							// Ten or more rows means another page may exist: 10 items gives true,
							// 7 gives false.
							activity.hasMoreData = array.length() >= 10;
						}
						activity.onLoadComplete(activity.hasMoreData);
						return;
					} else {
						if (bean.statusCode != 3 || activity.pageIndex != 1) {
							String message = !TextUtils.isEmpty(bean.message) ? bean.message : (bean.statusCode == 3 ? "暂无更多" : "获取数据失败");
							Toast.makeText(activity.mContext, message, Toast.LENGTH_SHORT).show();
						}
						activity.hasMoreData = bean.statusCode == 3 ? false : true;
						activity.onLoadComplete(activity.hasMoreData);
						activity.pageIndex--;
						return;
					}

				} catch (JSONException e) {
					// On malformed JSON the page counter steps back, the list is reported complete
					// with the previous hasMoreData, and control then reaches destroyLoader.
					e.printStackTrace();
					Toast.makeText(activity.mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
					activity.onLoadComplete(activity.hasMoreData);
					activity.pageIndex--;
				}
			}
			break;
		default:
			break;
		}

		// Reached only on paths that break out of the switch, including unknown ids.
		activity.getSupportLoaderManager().destroyLoader(loader1.getId());

	}

	@Override
	public void onLoaderReset(Loader<ResultHolder> loader) {
	}
}
