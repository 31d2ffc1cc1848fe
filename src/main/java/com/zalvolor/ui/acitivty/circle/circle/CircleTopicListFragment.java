/*
 * Paged list of circles backed by a loader. refresh asks for page 1 with a fresh flag, and
 * loadData asks for the next page. CircleTopicLoaderCallbacks builds a SocialSearchLoader from the
 * shared map, appends results to socialList, and calls back updateHasMore. The callbacks also
 * change page, hasMore and needReload, so those package-visible fields are state shared between
 * the two classes. Clicking a row opens SocialDetailActivity for that circle.
 */
package com.zalvolor.ui.acitivty.circle.circle;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.entities.SocialSoItemListBean;
import com.zalvolor.ui.acitivty.base.comment.ListBaseFragment;
import com.zalvolor.ui.acitivty.social.square.SocialDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 圈子话题列表
 */
public final class CircleTopicListFragment extends ListBaseFragment implements AdapterView.OnItemClickListener {
	/**
	 * Must equal the id that onCreateLoader and onLoadFinished switch on; any other id gets a null
	 * loader.
	 */
	private final int loaderId = 100002;
	SocialSoItemListBean socialList = new SocialSoItemListBean();
	/**
	 * Request parameters the loader reads; the map is cleared and refilled before every
	 * restartLoader.
	 */
	Map<String, String> map = new HashMap<String, String>();
	/**
	 * Number of the last page requested. loadData raises it before asking, and a response with a
	 * status other than 1 lowers it again.
	 */
	int page = 1;
	private int size = 10;
	boolean hasMore = true;
	private CircleTopicAdapter adapter;
	/**
	 * Set by the callbacks when a load returns no result, so the next onResume runs refresh.
	 */
	boolean needReload = false;
	protected LoaderManager.LoaderCallbacks<ResultHolder> loaderCallbacks = new CircleTopicLoaderCallbacks(this);
	/**
	 * 0-最新的，1-关注的
	 */
	int tabIndex;

	/**
	 * The framework calls this constructor when it re-creates the fragment, leaving tabIndex at
	 * its default of 0.
	 */
	public CircleTopicListFragment() {
	}

	public CircleTopicListFragment(int tabIndex) {
		this.tabIndex = tabIndex;
	}

	@Override
	protected void updateHasMore(boolean hasMore) {
		prepareLayout();
		// The adapter is created on the first call and reused afterwards. The else branch
		// reattaches it if the list has none and then redraws.
		if (adapter == null) {
			Context mContext = this.mContext;
			socialList.getItems();
			adapter = new CircleTopicAdapter(this);
			listView.setAdapter(adapter);
		} else {
			if (listView.getAdapter() == null) {
				listView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}

		// An empty list shows the hint; otherwise the list content is shown.
		if (socialList != null && socialList.getSize() == 0) {
			showEmptyHint("暂无圈子");
		} else {
			showContent();
		}
		super.updateHasMore(hasMore);
	}

	@Override
	protected void loadData() {
		// Once the last response has ended paging, no request is made; a toast shows and the
		// refresh indicator stops.
		if (!hasMore) {
			Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
			stopRefresh();
			return;
		}
		// Example: after refresh, page is 1, so this call requests page 2. If that response has a
		// status other than 1, the callbacks set page back to 1.
		page++;
		map.clear();
		map.put("page", page + "");
		map.put("size", size + "");
		map.put("circleid", "1");
		// No args bundle is passed, so the loader's fresh flag is false and new items are
		// appended.
		getLoaderManager().restartLoader(loaderId, null, loaderCallbacks);
	}

	@Override
	public void refresh() {
		// Setting hasMore back to true lets loadData page again after an earlier end of data.
		hasMore = true;
		map.clear();
		page = 1;
		map.put("page", page + "");
		map.put("size", size + "");
		map.put("circleid", "1");
		// 获取最新
		Bundle bundle = new Bundle();
		bundle.putBoolean("fresh", true);
		// restartLoader replaces any existing loader with a new one from onCreateLoader, so the
		// new map contents and the fresh flag take effect.
		getLoaderManager().restartLoader(loaderId, bundle, loaderCallbacks);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Bundle data = new Bundle();
		// The click position is used directly as the index into socialList.
		data.putString("Title", socialList.getItem(arg2).getGroupName());
		data.putString("GroupId", socialList.getItem(arg2).getId());
		data.putInt("type", 1);
		IntentHelper.startActivityWithBundle(getActivity(), data, SocialDetailActivity.class);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (needReload) {
			refresh();
			needReload = false;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) refreshListView.getLayoutParams();
		// LayoutParams margins are in pixels, so 15 means 15 px at every screen density.
		layout.leftMargin = 15;
		layout.rightMargin = 15;
		// setDivider(null) resets the divider height to 0, so the height is set afterwards; the
		// rows end up 10 px apart with no line drawn.
		listView.setDivider(null);
		listView.setDividerHeight(10);

	}
}
