/*
 * Shows a paged, pull-to-refresh list of users near the current coordinates. requestFriends sends
 * the page, page size, user id and position, and the reply goes to NearByFriendsHandler;
 * onLoadComplete then binds or refreshes the adapter. Pulling up advances the page unless hasMore
 * is false, pulling down restarts from page 1, and tapping a row opens that user's dynamic page.
 */
package com.zalvolor.ui.acitivty.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.api.HttpService;
import com.zalvolor.domain.http.service.HttpResultNearFriendDomain;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.zalvolor.ui.acitivty.profile.PersonDynamicActivity;
import com.zalvolor.ui.widgets.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

public class NearByFriendsActivity <T>extends BaseListFragmentActivity {
	private NearByFriendsAdapter friendsAdapter;
	private final int initialPage = 1;
	/**
	 * Reused for every request; each call overwrites all five keys.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	/**
	 * Page to request next; 1-based, advanced by onLoadMore and reset by onRefreshData.
	 */
	int page = initialPage;
	int size = 10;
	HttpResultNearFriendDomain friendsResult;
	boolean hasMore = true;
	boolean refreshing = true;
	private Handler mHandler= new NearByFriendsHandler(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friends_nearby_activity);
		showLoadingWithCancel("请稍候", true);
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.listView);
		pullRefreshListView.setPullLoadEnabled(true);
		listView = pullRefreshListView.getRefreshableView();
		listView.setOnItemClickListener(this);
		pullRefreshListView.setOnRefreshListener(this);
		requestFriends();
		setClickToFinish(R.id.iv_button_menu_back);
	}

	private void requestFriends() {
		map.put("page", page + "");
		map.put("size", size + "");
		map.put("userId", UserSession.getUserId());
		map.put("longitude", userProfile.getLongitude()+"");
		map.put("latitude", userProfile.getLatitude() + "");
		HttpService.getNearFriends(map, mHandler);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		//如果未获取到数据,则不跳转
		if (friendsResult != null && friendsResult.data != null) {
			// position indexes friendsResult.data directly, so it must fall within the loaded
			// list.
			HttpResultNearFriendDomain.UserDomain domain = friendsResult.data.get(position);
			Bundle bundle = new Bundle();
			bundle.putString("userid",domain.id);
			// type is 1 when the tapped row is the current user, otherwise 2.
			bundle.putInt("type",domain.id.equals(UserSession.getUserId())? 1 : 2);
			IntentHelper.startActivityWithData(this, bundle, PersonDynamicActivity.class, -1);
		}

	}
	@Override
	protected final void onLoadComplete(boolean isBottomRefresh) {
		// With no data nothing is bound and the base completion is not called.
		if (friendsResult.data != null) {
			if (friendsAdapter == null) {
				friendsAdapter = new NearByFriendsAdapter(this);
				listView.setAdapter(friendsAdapter);
			} else {
				// Re-attaches the existing adapter if the list has none, then redraws from the
				// current data.
				if (listView.getAdapter() == null) {
					listView.setAdapter(friendsAdapter);
				}
				friendsAdapter.notifyDataSetChanged();
			}
			super.onLoadComplete(isBottomRefresh);
		}
	}

	@Override
	protected final void onLoadMore() {
		// With hasMore false, a toast is shown and the pull animation ends without any request.
		if (!hasMore) {
			Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
			stopLoadingAnimation();
		} else {
			page++;
			requestFriends();
		}
	}

	@Override
	protected final void onRefreshData() {
		hasMore = true;
		// Restarts paging from the first page and sets refreshing before the request.
		page = 1;
		refreshing = true;
		requestFriends();
	}
}
