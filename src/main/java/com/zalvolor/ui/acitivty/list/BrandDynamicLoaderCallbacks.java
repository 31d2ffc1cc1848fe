/*
 * Creates the DataTask for loader 10001 from the fragment's map and fresh flag, and applies each
 * result to the fragment's items, hasMore and pageIndex. Only a status-1 result falls through to
 * destroy the loader.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.fetch.ParseListener;
import com.zalvolor.entities.ResponseBean;

final class BrandDynamicLoaderCallbacks implements LoaderCallbacks {

	final BrandDynamicFragment fragment;

	BrandDynamicLoaderCallbacks(BrandDynamicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final Loader onCreateLoader(int id, Bundle args) {
		Loader loader = null;
		switch (id) {
			//品牌列表
			case 10001:
				boolean fresh = false;
				if (args != null) {
					fresh = args.getBoolean("fresh");
				}
				loader = new DataTask(fragment.getActivity(), ApiUrls.fashionNewsFeedOfBrandUrl, 
						fragment.map, fresh, (ParseListener)fragment);
				break;
		}
		return loader;
	}

	@Override
	public final void onLoadFinished(Loader loader, Object object) {
		ResultHolder<?> results = (ResultHolder<?>)object;
		ResponseBean data = (ResponseBean) (results != null ? results.data : null);
		switch (loader.getId()) {
			//品牌列表
			case 10001:
				// The page is stepped back to undo loadData's increment; a failed refresh drops it
				// from 1 to 0, so the next loadData asks for page 1 again.
				if (data == null){//连接服务器失败
					fragment.showTranslateDialog(fragment.getActivity(),"当前网络不稳定，请稍后再试");
					if (fragment.items != null && fragment.items.size() == 0)
						fragment.showEmptyView();
					fragment.resetRefreshState();
					fragment.pageIndex--;
					break;
				}else{
					//如果是下拉刷新，先清空列表中的数据
					if (((DataTask)loader).fresh)
						fragment.items.clear();

					if (data.statusCode == 1) {
						if (data.items!= null) {
							fragment.items.addAll(data.items);
							data.items= null;
						}
						fragment.hasMore = data.success;
						fragment.updateHasMore(fragment.hasMore);
					} else {
						// Status 3 on page 1 means the brand has no entries at all, so only the
						// empty view shows; status 3 also ends paging, while any other code keeps
						// hasMore true.
						if (!(data.statusCode == 3 && fragment.pageIndex == 1)) {
							fragment.showTranslateDialog(fragment.getActivity(),"没有更多了");
						}
						if (fragment.items != null && fragment.items.size() == 0)
							fragment.showEmptyView();
						fragment.hasMore = (data.statusCode == 3) ? false : true;//是否有更多数据
						fragment.updateHasMore(fragment.hasMore);//更新hasMore
						fragment.pageIndex--;//回退页码
						break;
					}
				}
			// Reached by fall-through after a status-1 result, since every failure path breaks
			// first.
			default:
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
