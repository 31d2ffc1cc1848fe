/*
 * Creates the circle-list loader for SocialSoListFragment and applies its result to that
 * fragment's fields. On a missing response it flags the fragment to reload on resume. On a failing
 * status it sets hasMore from the status code and steps page back. On success it appends the items
 * and sets hasMore from the success flag.
 */
package com.zalvolor.ui.acitivty.social.socialso;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.SocialSearchLoader;
import com.zalvolor.entities.ResponseBean;

final class SocialSoLoaderCallbacks implements LoaderCallbacks {
	final SocialSoListFragment fragment;
	boolean loading = false;

	SocialSoLoaderCallbacks(SocialSoListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public Loader onCreateLoader(int id, Bundle arg1) {
		System.out.println("onCreateLoader");
		Loader loader = null;
		boolean fresh = false;
		switch (id) {
		case 100002:
			if (arg1 != null) {
				fresh = arg1.getBoolean("fresh");
			}
			// The loader takes the fragment's current map, so the map must already hold page, size
			// and circleid.
			loader = new SocialSearchLoader(fragment.getActivity(),fragment.map,fresh);

			break;
		}

		return loader;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		System.out.println("onLoadFinished");
		ResultHolder<ResponseBean> resultHolder = (ResultHolder) data;
		ResponseBean responseBean = null;
		if (resultHolder != null) {
			responseBean = resultHolder.data;
		}
		Bundle args = null;
		if (resultHolder != null) {
			args = resultHolder.args;
		}
		switch (loader.getId()) {
		case 100002:
			if (responseBean == null) {
				if (fragment.socialList != null
						&& fragment.socialList.getItems().size() == 0) {
					fragment.showEmptyView();
				}
				// reload the list the next time the fragment resumes
				fragment.needsRefresh = true;
				fragment.resetRefreshState();
				return;
			}
			if (loader instanceof SocialSearchLoader) {
				SocialSearchLoader mLoader = (SocialSearchLoader) loader;
				// When the loader's fresh flag is set, the existing items are dropped before
				// the new page is appended.
				if (mLoader.fresh) {
					fragment.socialList.getItems().clear();
				}
			}
			if (responseBean.statusCode != 1) {
				if (fragment.socialList != null
						&& fragment.socialList.getItems().size() == 0) {
					fragment.showEmptyView();
				}

				// Status 3 means no more pages, so hasMore becomes false. Any other non-1 status
				// leaves hasMore true. A failed refresh at page 1 leaves page at 0, so the next
				// loadData asks for page 1 again.
				fragment.hasMore = responseBean.statusCode == 3 ? false : true;
				fragment.updateHasMore(fragment.hasMore);
				fragment.page--;
				return;
			}
			if (responseBean.items != null) {
				fragment.socialList.getItems().addAll(responseBean.items);
				responseBean.items = null;
			}
			// On success, hasMore follows the response's success flag, not the number of items
			// returned.
			fragment.hasMore = responseBean.success;
			fragment.updateHasMore(fragment.hasMore);
			break;
		}
		// The loader is destroyed only on the success path. The early returns above leave it in
		// place.
		if(fragment.getActivity()!=null){
			if(fragment.getActivity().getSupportLoaderManager()!=null){
				fragment.getSupportLoaderManager().destroyLoader(loader.getId());
			}
		}
	}

	@Override
	public void onLoaderReset(Loader arg0) {

	}

}
