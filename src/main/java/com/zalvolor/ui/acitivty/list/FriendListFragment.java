/*
 * Shows a paged list of users, with the kind of list chosen by friendType. refresh and loadData
 * fill map with userid, page and size, plus feedId under circleid for socialFriendsItem or under
 * newsfeedid for dynamicParise, then restart loader 100003 through FriendLoaderCallbacks. The
 * callbacks fill friends and adjust hasMore and pageIndex; when a load gets no response they set
 * needsRefresh, and onResume then refreshes once. friendType, userid and feedId survive recreation
 * through onSaveInstanceState and onCreate.
 */
package com.zalvolor.ui.acitivty.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zalvolor.GoGoApp;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.entities.UserBean;
import com.zalvolor.ui.acitivty.base.comment.ListBaseFragment;
import com.zalvolor.ui.acitivty.profile.PersonDynamicActivity;
import com.zalvolor.ui.adapter.FriendsListAdapter;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.support.UserSession;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class FriendListFragment<T> extends ListBaseFragment {
	private final int loaderId = 100003;
	/**
	 * Shared with the adapter and the callbacks; cleared only when a fresh result arrives, so rows
	 * stay on screen while a refresh is loading.
	 */
	LinkedList<UserBean> friends = new LinkedList<UserBean>();
	private BaseAdapter adapter;
	Map<String, String> map = new HashMap<String, String>();
	int pageIndex = 1;
	/**
	 * The page reached before a refresh (0 with no rows). A refresh that gets no response keeps the
	 * rows, so the page goes back to it.
	 */
	int pageIndexBeforeRefresh;
	private int size = 20;// 每页显示条数
	boolean hasMore = true;

	private String feedId = null;
	private String userid = null;
	FriendListType friendType = FriendListType.myFriends;

	/**
	 * Set by the callbacks when a load gets no response; onResume clears it after calling refresh.
	 */
	boolean needsRefresh = false;

	protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new FriendLoaderCallbacks(this);

	public FriendListFragment() {
	}

	public FriendListFragment(FriendListType friendType) {
		this(friendType, null, null);
	}

	public FriendListFragment(FriendListType friendType, String userId) {
		this(friendType, userId, null);
	}

	/**
	 * Only the arguments survive; a fragment rebuilt by the system through the no-argument
	 * constructor regains them in onCreate.
	 */
	public FriendListFragment(FriendListType friendType, String userId, String feedId) {
		this.userid = null;
		this.feedId = null;
		this.friendType = FriendListType.myFriends;

		this.friendType = friendType;
		this.feedId = feedId;
		this.userid = userId;
	}

	@Override
	public final void updateHasMore(boolean hasMore) {
		prepareLayout();
		if (adapter == null ) {
			adapter = new FriendsListAdapter(getActivity(), friends, friendType);
			listView.setAdapter(adapter);
		}else{
			if (listView.getAdapter() == null ) listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		if (friends != null && friends.size() == 0) {//显示暂无数据
			showEmptyHint("暂无好友");
		}else {
			showContent();
		}
		super.updateHasMore(hasMore);
	}

	@Override
	protected final void loadData() {
		if (!hasMore){
			Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
			stopRefresh();
		}else{
			pageIndex++;
			map.clear();
			map.put("userid", userid);
			map.put("page", String.valueOf(pageIndex));
			map.put("size", String.valueOf(size));
			if (this.friendType == FriendListType.socialFriendsItem) {
				map.put("circleid", feedId);
			}
			if (this.friendType == FriendListType.dynamicParise) {
				map.put("newsfeedid", feedId);
			}
			getActivity().getSupportLoaderManager().restartLoader(loaderId, null, loaderCallbacks);
		}
	}

	@Override
	public final void refresh() {
		hasMore = true;
		map.clear();
		// Must run before pageIndex is reset: with pages 1 to 3 loaded it stores 3, so a refresh
		// with no response restores 3 and the next loadData asks for page 4; with no rows it
		// stores 0 and the next loadData asks for page 1.
		pageIndexBeforeRefresh = friends.isEmpty() ? 0 : pageIndex;
		pageIndex = 1;
		map.put("userid",userid);
		map.put("page", String.valueOf(pageIndex));
		map.put("size", String.valueOf(size));
		if (this.friendType == FriendListType.dynamicParise) {
			map.put("newsfeedid", feedId);
		}
		if (this.friendType == FriendListType.socialFriendsItem) {
			map.put("circleid", feedId);
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("fresh", true);
		getActivity().getSupportLoaderManager().restartLoader(loaderId, bundle, loaderCallbacks);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a bundle written by onSaveInstanceState has the friendType key, so a first creation
		// keeps the constructor values.
		if (savedInstanceState != null && savedInstanceState.containsKey("friendType")) {
			friendType = (FriendListType) savedInstanceState.getSerializable("friendType");
			userid = savedInstanceState.getString("userid");
			feedId = savedInstanceState.getString("feedId");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * Tapping yourself while logged in closes the screen; otherwise PersonDynamicActivity opens
	 * for the row's user, and type 1 can occur there only when not logged in and the session id
	 * matches the row.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(GoGoApp.getInstance().isLoggedIn()
				&& UserSession.getUserId().equals(friends.get(position).getUserId())){//自己
			getActivity().finish();
		}else{//跳到他人主页
			Bundle bundle = new Bundle();
			bundle.putString("userid", friends.get(position).getUserId());
			bundle.putInt("type", (friends.get(position).getUserId().equals(UserSession.getUserId())) ? 1 : 2);// type（int整型），1代表自己，2代表他人
			IntentHelper.startActivityWithData(getActivity(), bundle, PersonDynamicActivity.class, -1);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs one refresh per flagged failure; the flag is cleared as soon as the new load has
		// been started.
		if (needsRefresh) {
			refresh();
			needsRefresh = false;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("friendType", friendType);
		outState.putString("userid", userid);
		outState.putString("feedId", feedId);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The cast requires refreshListView to sit in a FrameLayout; the list gets a margin of 10
		// on every side.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) refreshListView.getLayoutParams();
		lp.leftMargin = 10;
		lp.rightMargin = 10;
		lp.topMargin = 10;
		lp.bottomMargin = 10;
		listView.setDivider(null);
		listView.setDividerHeight(10);
	}
}
