/*
 * Runs topic list loads for TopicListFragment and merges their results into its state.
 * onCreateLoader builds a SocialHotLoader from the fragment's parameter map. On success,
 * onLoadFinished appends or replaces rows, updates hasMore and refreshes the list; on failure it
 * steps the page number back. Only a successful load destroys its loader afterwards.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.widget.Toast;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.SocialHotLoader;
import com.zalvolor.entities.ResponseBean;

final class TopicListLoaderCallbacks implements LoaderManager.LoaderCallbacks {

	final TopicListFragment fragment;

	TopicListLoaderCallbacks(TopicListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Loader onCreateLoader(int id, Bundle data) {
		Loader loader = null;
		switch (id) {
		case 10002:
			boolean freshing = false;
			if (data != null)
				freshing = data.getBoolean("fresh");
			loader = new SocialHotLoader(fragment.getActivity(), fragment.map, 3, freshing);
			break;
		}
		return loader;
	}

	private Animation animation = null;

	@Override
	public void onLoadFinished(Loader loader, Object result) {
		ResultHolder loaderResult = (ResultHolder) result;
		final Object respBody = loaderResult != null ? loaderResult.data : null;
		final Loader loader1 = loader;
		final Bundle cacheArgs = loaderResult != null ? loaderResult.args : null;
		ResponseBean resp=(ResponseBean) respBody;
		
		switch (loader1.getId()) {
		case 10002:
			// Network failure: page is stepped back so the same page is asked for next time.
			if (respBody == null) {
				fragment.showTranslateDialog(fragment.getActivity(), "当前网络不稳定，请稍后再试");
				if (fragment.topics.size() == 0) {
					fragment.showEmptyView();
				}
				fragment.resetRefreshState();
				fragment.page--;
				break;
			}
			
			// When the loader's fresh flag is set, the rows are replaced instead of appended.
			if (loader instanceof SocialHotLoader && ((SocialHotLoader) loader).fresh) {
				// The clear runs before the status check, so a refresh that returns an error also
				// empties the list, which then shows the empty view below.
				fragment.topics.clear();
			}
			if (resp.statusCode == 1) {
				// The response's success flag is taken to mean more pages exist.
				fragment.hasMore = resp.success;
				if (resp.items != null) {
					fragment.topics.addAll(resp.items);
					resp.items = null;
				}
				fragment.updateHasMore(fragment.hasMore);
			} else {
				// statusCode 3 on the first page stays silent and leaves the empty view. Otherwise
				// a toast shows the server message, or a text chosen by code when that is empty.
				// Example: code 3 on page 2 with no message shows 暂无更多数据, sets hasMore false and
				// steps page back to 1.
				if (resp.statusCode != 3 || fragment.page != 1) {
					Toast.makeText(
							fragment.getActivity(),
							TextUtils.isEmpty(resp.message) ? resp.statusCode == 3 ? "暂无更多数据" : "获取数据失败" : resp.message,
							Toast.LENGTH_SHORT).show();
				}
				if(fragment.topics!=null && fragment.topics.size()==0){
					fragment.showEmptyView();
				}
				fragment.hasMore = resp.statusCode != 3;
				fragment.updateHasMore(fragment.hasMore);
				fragment.page--;
				break;
			}
			// a successful load falls through so that its loader is destroyed
		default:
			if (fragment.getActivity() != null && fragment.getActivity().getSupportLoaderManager() != null)
				fragment.getSupportLoaderManager().destroyLoader(loader1.getId());
			break;
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}
}
