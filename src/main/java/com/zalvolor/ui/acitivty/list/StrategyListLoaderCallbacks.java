/*
 * Serves loader ids 1 and 2 for CommentListFragment with the same PersonCommentLoader, built from
 * the fragment's comments, map, type and the fresh flag in the bundle. A null result shows a
 * network dialog and resets the refresh state. A status other than 1 reports the message, sets
 * hasMore and steps page back. Status 1 only calls updateHasMore with the hasMore value already
 * set.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.PersonCommentLoader;
import com.zalvolor.entities.ResponseBean;

final class StrategyListLoaderCallbacks implements LoaderCallbacks {
	final CommentListFragment fragment;
	
	StrategyListLoaderCallbacks(CommentListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public Loader onCreateLoader(int id, Bundle arg1) {
		Loader loader = null;
		boolean fresh = false;
		switch (id) {
		case 1:
		case 2:
			if (arg1 != null) {
				fresh = arg1.getBoolean("fresh");
			}
			loader = new PersonCommentLoader<Object>(fragment.getActivity(), fragment.comments, fragment.map,
					fragment.type, fresh);
			break;
		default:
			break;
		}
		return loader;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadFinished(Loader arg0, Object arg1) {
		ResultHolder<Object> holder = (ResultHolder<Object>) arg1;
		
		Object object = holder != null ? holder.data : null;
		Bundle args = holder != null ? holder.args : null;
		

		switch (arg0.getId()) {
		case 1:
		case 2:
			ResponseBean sharedresponse = (ResponseBean) object;
			if (object == null) {
				fragment.showTranslateDialog(fragment.getActivity(), "当前网络不稳定，请稍后再试");
				// Unlike the liked-strategy callbacks, a null result here leaves page unchanged.
				if (fragment.comments != null && fragment.comments.size() == 0) {
					fragment.showEmptyView();
				}
				fragment.resetRefreshState();
				return;
			} else {
				if (sharedresponse.statusCode != 1) {
					// Status 3 on page 1 shows no toast; every other failure shows the server
					// message or a default text chosen by the status.
					if (sharedresponse.statusCode == 3 && fragment.page == 1) {
					} else {
						Toast.makeText(
								fragment.getActivity(),
								TextUtils.isEmpty(sharedresponse.message) ?
										(sharedresponse.statusCode == 3 ? "暂无更多数据" : "获取数据失败") :
											sharedresponse.message,
										Toast.LENGTH_SHORT).show();
					}
					
					if (fragment.comments != null && fragment.comments.size() == 0) {
						fragment.showEmptyView();
					}

					fragment.hasMore = sharedresponse.statusCode == 3 ? false : true;
					fragment.updateHasMore(fragment.hasMore);
					fragment.page--;
					return;
				}
				fragment.updateHasMore(fragment.hasMore);
			}
		// Status 1 falls through to this point and then destroys the loader for this id; the early
		// returns above skip that step.
		default:
			break;
		}

		if (fragment.getActivity() != null && fragment.getActivity().getSupportLoaderManager() != null) {
			fragment.getSupportLoaderManager().destroyLoader(arg0.getId());
		}
	}

	@Override
	public void onLoaderReset(Loader arg0) {
	}
}
