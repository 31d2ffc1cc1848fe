/*
 * Loader callbacks for CircleTopicListFragment. onCreateLoader builds a SocialSearchLoader from
 * the fragment's map. onLoadFinished merges the response into the fragment's socialList, updates
 * its page, hasMore and needReload fields, and tells it to redraw. When the switch ends without
 * returning, the loader is destroyed, so the next restartLoader creates a new one.
 */
package com.zalvolor.ui.acitivty.circle.circle;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.SocialSearchLoader;
import com.zalvolor.entities.ResponseBean;

final class CircleTopicLoaderCallbacks implements LoaderManager.LoaderCallbacks<ResultHolder> {

	final CircleTopicListFragment listFragment;
	boolean loading = false;

	CircleTopicLoaderCallbacks(CircleTopicListFragment list) {
		listFragment = list;
	}

	@Override
	public Loader<ResultHolder> onCreateLoader(int loaderId, Bundle args) {
		System.out.println("onCreateLoader");
		Loader<ResultHolder> ld = null;
		boolean isFresh = false;
		switch (loaderId) {
		// Only the fragment's loader id builds a loader, and any other id returns null. A missing
		// args bundle means the load is not fresh.
		case 100002:
			if (args != null) {
				isFresh = args.getBoolean("fresh");
			}
			// The loader receives the fragment's map itself, which the fragment filled just before
			// calling restartLoader.
			ld = new SocialSearchLoader<>(listFragment.getActivity(), listFragment.map, isFresh);
			break;
		}
		return ld;
	}

	@Override
	public void onLoadFinished(Loader<ResultHolder> loader, ResultHolder resultHolder) {
		System.out.println("onLoadFinished");
		ResponseBean result = null;
		Bundle args = null;
		if (resultHolder != null) {
			result = (ResponseBean) resultHolder.data;
			args = resultHolder.args;
		}
		switch (loader.getId()) {
		case 100002:
			// With no response, the empty view is shown only if nothing is listed yet, and the
			// fragment is told to refresh on its next resume.
			if (result == null) {
				if (listFragment.socialList != null && listFragment.socialList.getItems().size() == 0) {
					listFragment.showEmptyView();
				}
				listFragment.needReload = true;
				listFragment.resetRefreshState();
				return;
			}

			// The clear happens before the status check, so a fresh load with a failing status
			// still empties the list.
			if (loader instanceof SocialSearchLoader) {
				SocialSearchLoader loader2 = (SocialSearchLoader) loader;
				// When the loader's fresh flag is set, the items already held are dropped
				// before new ones are appended.
				if (loader2.fresh) {
					listFragment.socialList.getItems().clear();
				}
			}

			if (result.statusCode != 1) {
				if (listFragment.socialList != null && listFragment.socialList.getItems().size() == 0) {
					listFragment.showEmptyView();
				}
				// Status 3 ends paging, and any other status besides 1 keeps hasMore true. page is
				// stepped back, so the next loadData asks for the same page again.
				listFragment.hasMore = result.statusCode != 3;
				listFragment.updateHasMore(listFragment.hasMore);
				listFragment.page--;
				return;
			}

			if (result.items != null) {
				listFragment.socialList.getItems().addAll(result.items);
				// Drops the response's reference to the items, which socialList now holds.
				result.items = null;
			}
			// result.success decides whether more pages may follow.
			listFragment.hasMore = result.success;
			listFragment.updateHasMore(listFragment.hasMore);
			break;
		}

		// The loader is destroyed only while the fragment still has an activity; once
		// getActivity() returns null, this step is skipped.
		if (listFragment.getActivity() != null && listFragment.getActivity().getSupportLoaderManager() != null) {
			listFragment.getLoaderManager().destroyLoader(loader.getId());
		}
	}

	@Override
	public void onLoaderReset(Loader<ResultHolder> loader) {
	}
}
