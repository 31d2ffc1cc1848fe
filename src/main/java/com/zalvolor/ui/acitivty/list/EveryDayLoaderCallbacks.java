/*
 * Builds an EveryDayLoader for id 10001 from the fragment's items, map, type and fresh flag, and
 * reacts to its result by redrawing, toasting an error or rolling the page back. A status-1 result
 * falls through to the default branch, which redraws once more and destroys the loader; every
 * other result breaks out first.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.EveryDayLoader;
import com.zalvolor.entities.ResponseBean;

final class EveryDayLoaderCallbacks implements LoaderCallbacks {

	final EveryDayListFragment fragment;

	EveryDayLoaderCallbacks(EveryDayListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final Loader onCreateLoader(int id, Bundle args) {
		Loader loader = null;
		switch (id) {
			case 10001:
				boolean fresh = false;
				if (args != null) {
					fresh = args.getBoolean("fresh");
				}
				loader = new EveryDayLoader(fragment.getActivity(), fragment.items, fragment.map, fragment.type,fresh);
				break;
		}
		return loader;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onLoadFinished(Loader loader, Object object) {
		ResultHolder<?> results = ((ResultHolder<?>) object);
		ResponseBean data = (ResponseBean) (results != null ? results.data : null);
		Bundle args = (results != null ? results.args : null);
		switch (loader.getId()) {
			case 10001:
				if (data == null) {//连接服务器失败
					fragment.showTranslateDialog(fragment.getActivity(), "当前网络不稳定，请稍后再试");
					if (fragment.items != null && fragment.items.size() == 0)
						fragment.showEmptyView();
					fragment.resetRefreshState();
					// Undoes loadData's increment so the failed page is requested again next time.
					fragment.pageIndex--;
					break;
				} else if (data.statusCode == 1) {
					fragment.updateHasMore(fragment.hasMore);
				} else {// 服务器返回失败，显示对应的提示信息
					// A server message wins; without one, status 3 gets the no-more text and any
					// other code the fetch-failed text, so status 2 with an empty message toasts
					// the failure text.
					String message = null;
					if (TextUtils.isEmpty(data.message)) {
						message = (data.statusCode == 3) ? "暂无更多数据" : "获取数据失败";
					} else {
						message = data.message;
					}
					// Status 3 on page 1 just means no articles, so there is no toast, only the
					// empty view.
					if (!(data.statusCode == 3 && fragment.pageIndex == 1)) {
						Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
					}
					if (fragment.items != null && fragment.items.size() == 0) {
						fragment.showEmptyView();
					}
					fragment.hasMore = (data.statusCode == 3) ? false : true;//是否有更多数据
					fragment.updateHasMore(fragment.hasMore);//更新hasMore
					fragment.pageIndex--;//回退页码
					break;
				}
			default:
				fragment.updateHasMore(fragment.hasMore);
				//销毁
				if (fragment.getActivity()!= null && fragment.getActivity().getSupportLoaderManager() != null) {
					fragment.getActivity().getSupportLoaderManager().destroyLoader(loader.getId());
				}
				break;
		}
	}

	@Override
	public final void onLoaderReset(Loader loader) {
	}
}
