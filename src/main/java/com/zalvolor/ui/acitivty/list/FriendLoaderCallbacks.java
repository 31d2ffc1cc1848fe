/*
 * Creates a FriendListTask from the fragment's map, fresh flag and friendType for any id, and
 * applies results for id 100003 to friends, hasMore, pageIndex and needsRefresh. Only a status-1
 * result falls through to destroy the loader; failure paths break first.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.FriendListTask;
import com.zalvolor.entities.ResponseBean;

final class FriendLoaderCallbacks implements LoaderCallbacks {

	final FriendListFragment fragment;

	FriendLoaderCallbacks(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final Loader onCreateLoader(int id, Bundle args) {
		boolean fresh = false;
		if (args != null) {
			fresh = args.getBoolean("fresh");
		}
		return new FriendListTask(fragment.getActivity(), fragment.map, fresh, fragment.friendType);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onLoadFinished(Loader loader, Object object) {
		ResultHolder<?> results = ((ResultHolder<?>) object);
		ResponseBean data = (ResponseBean) (results != null ? results.data : null);
		Bundle args = (results != null ? results.args : null);
		switch (loader.getId()) {
			case 100003: {
				// No response: keep the rows, mark a reload for the next onResume and roll back
				// the page, after a refresh to the page reached before it.
				if (data == null) {
					if (fragment.friends != null && fragment.friends.size() == 0)
						fragment.showEmptyView();
					fragment.resetRefreshState();
					fragment.needsRefresh = true;
					// For example, a next-page load of page 4 that fails returns pageIndex to 3.
					fragment.pageIndex = ((FriendListTask) loader).fresh ? fragment.pageIndexBeforeRefresh : fragment.pageIndex - 1;
					break;
				}else{
					if (loader instanceof FriendListTask) {
						// Clearing only once a response arrives keeps the old rows visible until a
						// refresh is answered.
						if (((FriendListTask)loader).fresh) {
							fragment.friends.clear();
						}
					}

					if (data.statusCode == 1) {
						if (data.items!= null) {
							fragment.friends.addAll(data.items);
							data.items= null;
						}
						fragment.hasMore = data.success;
						fragment.updateHasMore(fragment.hasMore);
					} else {
						// Unlike the other list callbacks, the no-more dialog shows only past page
						// 1; status 3 on page 2 shows it, sets hasMore false and steps back to
						// page 1.
						if (data.statusCode == 3 && fragment.pageIndex > 1)
							fragment.showTranslateDialog(fragment.getActivity(), "没有更多了");
						if (fragment.friends != null && fragment.friends.size() == 0)
							fragment.showEmptyView();
						fragment.hasMore = (data.statusCode == 3) ? false : true;
						fragment.updateHasMore(fragment.hasMore);
						// After a refresh that returns a code other than 1, the page goes from 1
						// to 0, so the next loadData asks for page 1.
						fragment.pageIndex--;
						break;
					}
				}
			}
			default: {
				//销毁
				if (fragment.getActivity()!= null && fragment.getActivity().getSupportLoaderManager() != null) {
					fragment.getActivity().getSupportLoaderManager().destroyLoader(loader.getId());
				}
				break;
			}
		}
	}

	@Override
	public final void onLoaderReset(Loader loader) {
	}
}
