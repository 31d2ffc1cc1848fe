/*
 * Runs the network load for the liked-strategies list and merges its result into
 * LikedStrategyFragment's shared state. onCreateLoader builds a DataTask for id 10004 from the
 * fragment's request map and the fresh flag in the bundle. onLoadFinished reads the ResponseBean,
 * clears strategies first when the task was fresh, appends each parsed entry and then calls
 * updateHasMore. On a null result or a status other than 1, it steps page back so that the same
 * page is requested next time.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.entities.ShareInfoBean;

import org.json.JSONArray;
import org.json.JSONObject;

final class LikedStrategyLoaderCallbacks implements LoaderCallbacks {
	final LikedStrategyFragment fragment;
	
	private Animation animation;
	
	LikedStrategyLoaderCallbacks(LikedStrategyFragment fragment){
		this.fragment = fragment;
		animation = null;
	}

	@Override
	public Loader onCreateLoader(int id, Bundle arg1) {
		Loader loader = null;
		boolean fresh = false;
		String url = null;
		
		switch (id) {
		case 10004:
			// refresh() passes a bundle with fresh set to true; loadData() passes null, which
			// leaves fresh false.
			if (arg1 != null) {
				fresh = arg1.getBoolean("fresh");
			}
			
			url = ApiUrls.likedStrategyOfUserUrl;
			
			
			loader = new DataTask<Object>(fragment.getActivity().getApplicationContext(), url, fragment.map, fresh);
			break;
		default:
			break;
		}
		return loader;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadFinished(Loader loader, Object result) {
		ResultHolder<Object> holder = (ResultHolder<Object>) result;
		// A missing holder or missing data both end up in the null branch below and are treated as
		// a network failure.
		Object object = holder != null ? holder.data : null;
		Bundle args = holder != null ? holder.args : null;
		
		switch (loader.getId()) {
		case 10004:
			ResponseBean likedResponse = (ResponseBean)object;
			
			if(object == null){
				fragment.showTranslateDialog(fragment.getActivity(), "当前网络不稳定，请稍后再试");
				if (fragment.strategies.size() == 0) {
					fragment.showEmptyView();
				}
				fragment.resetRefreshState();
				fragment.page --;
				return;
			}else{
				// a refreshing load replaces the list instead of appending to it
				if(loader instanceof DataTask && ((DataTask)loader).fresh){
					fragment.strategies.clear();
				}
				
				if (likedResponse.statusCode == 1) {
					JSONObject likedStrategy = likedResponse.data;
					
					if (likedStrategy != null) {
						JSONArray likedStrategies = likedStrategy.optJSONArray("likedStrategyOfUser");
						if (likedStrategies != null && likedStrategies.length() > 0) {
							for (int i = 0; i< likedStrategies.length(); i ++) {
								JSONObject detailStrategy = likedStrategies.optJSONObject(i);
								ShareInfoBean strategy = new ShareInfoBean();
								// Entries with an empty id are skipped, so a page can add fewer
								// rows than the response array holds.
								if(detailStrategy.optString("id")!= null && !"".equals(detailStrategy.optString("id"))){
									strategy.image = detailStrategy.optString("id");
									strategy.title = detailStrategy.optString("title");
									strategy.url = detailStrategy.optString("cover");
									strategy.name = detailStrategy.optString("content");
									strategy.thumbnail = detailStrategy.optString("type");
									fragment.strategies.add(strategy);
								}
							}
						}
						
						// hasMore follows the response's success field, not the number of rows
						// that were returned.
						fragment.hasMore = likedResponse.success;
						fragment.updateHasMore(fragment.hasMore);
					} else {
						Toast.makeText(fragment.getActivity().getApplicationContext(), TextUtils.isEmpty(likedResponse.message) ? "暂无数据！" : likedResponse.message, Toast.LENGTH_SHORT).show();
					}
				}
				
				// For any status other than 1, status 3 means no more data: on page 1 it stays
				// silent, and elsewhere it shows the message or a default text. hasMore becomes
				// false only for status 3, and page is stepped back.
				if (likedResponse.statusCode != 1) {
					if (likedResponse.statusCode == 3 && fragment.page == 1) {
					} else {
						Toast.makeText(
								fragment.getActivity(),
								TextUtils.isEmpty(likedResponse.message) ?
										(likedResponse.statusCode == 3 ? "暂无更多数据" : "获取数据失败") :
											likedResponse.message,
										Toast.LENGTH_SHORT).show();
					}
					
					if (fragment.strategies != null && fragment.strategies.size() == 0) {
						fragment.showEmptyView();
					}

					fragment.hasMore = likedResponse.statusCode == 3 ? false : true;
					fragment.updateHasMore(fragment.hasMore);
					fragment.page--;
					return;
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}
}
