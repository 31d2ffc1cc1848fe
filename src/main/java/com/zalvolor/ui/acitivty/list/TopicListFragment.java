/*
 * Pages through the user's topics. refresh reloads page 1 and loadData asks for the next page;
 * each rebuilds the shared parameter map before restarting loader 10002 on loaderCallbacks.
 * TopicListLoaderCallbacks fills topics from the response, adjusts page and hasMore, and calls
 * updateHasMore, which binds SocialTopicAdapter and picks the content or empty view. type chooses
 * the islike parameter and the empty hint, and it survives recreation through saved state. A
 * receiver registered in onCreate and removed in onDestroy listens for topic changes.
 */
package com.zalvolor.ui.acitivty.list;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.SocialHotItemBean;
import com.zalvolor.ui.acitivty.TopicDetailActivity;
import com.zalvolor.ui.acitivty.base.comment.ListBaseFragment;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class TopicListFragment<T> extends ListBaseFragment implements AdapterView.OnItemClickListener {

	TopicReceiver topicReceiver;

	private final int loaderId = 10002;

	LinkedList<SocialHotItemBean> topics = new LinkedList<SocialHotItemBean>();
	/**
	 * TopicListLoaderCallbacks builds its loader from this same map, so it must be filled before
	 * each restartLoader.
	 */
	Map<String, String> map = new HashMap<String, String>();

	/**
	 * This is the last page requested. The callbacks step it back when a load fails, so the next
	 * loadData asks for the same page again: 1, then 2 fails, back to 1, then 2 again.
	 */
	int page = 1;
	private int size = 10;
	boolean hasMore = true;
	private BaseAdapter adapter;
	private String sinceId = "-1";
	int type = 1;

	protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks;

	public TopicListFragment() {
		super();
		loaderCallbacks = new TopicListLoaderCallbacks(this);
	}

	public TopicListFragment(int type) {
		this();
		this.type = type;
	}

	@Override
	public final void refresh() {
		hasMore = true;
		map.clear();
		page = 1;
		map.put("page", page + "");
		map.put("size", size + "");
		map.put("userid", UserSession.getUserId());
		// type 1 sends islike 1, and any other type sends 0.
		map.put("islike", type == 1 ? String.valueOf(1) : String.valueOf(0));
		Bundle b = new Bundle();
		// The fresh flag makes the callbacks replace the rows instead of appending.
		b.putBoolean("fresh", true);
		getActivity().getSupportLoaderManager().restartLoader(loaderId, b, loaderCallbacks);
	}

	@Override
	protected final void loadData() {
		// Once the server reports no more pages, asking for more only shows a toast.
		if (!hasMore) {
			Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
			stopRefresh();
			return;
		}
		page++;
		map.clear();
		map.put("page", page + "");
		map.put("size", size + "");
		// Unlike refresh, this puts no userid in the map. The null args leave fresh false, so the
		// rows are appended.
		map.put("islike", type == 1 ? String.valueOf(1) : String.valueOf(0));
		getActivity().getSupportLoaderManager().restartLoader(loaderId, null, loaderCallbacks);
	}

	@Override
	protected final void updateHasMore(boolean hasMore) {
		prepareLayout();
		// The adapter is created on first data. Later calls reattach it if the list has lost it,
		// and notify it of the changed rows.
		if (adapter == null) {
			adapter = new SocialTopicAdapter(this);
			listView.setAdapter(adapter);
		} else {
			if (listView.getAdapter() == null)
				listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		if (topics.size() == 0) {
			showEmptyHint("暂无话题");
			// type 2 replaces the general hint with its own text.
			if (type == 2) {
				showEmptyHint("暂时没有发表过文章");
			}
		} else {
			showContent();
		}
		super.updateHasMore(hasMore);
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// type is restored here because a recreated fragment goes through the no-argument
		// constructor, which leaves type at 1.
		if (savedInstanceState != null) {
			type = savedInstanceState.getInt("topic_list_type", type);
		}
		topicReceiver = new TopicReceiver(this);
		// Each action must match its sender's string exactly as written.
		// TopicHandleLoaderCallbacks sends the second one.
		IntentFilter filter = new IntentFilter(" com.zalvolor.action_circle");
		filter.addAction(" com.zalvolor.modifytopic_scu");
		getActivity().registerReceiver(topicReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(topicReceiver);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Rows with an empty id or an id of "0" are not opened.
		if (TextUtils.isEmpty(topics.get(position).getId()) || "0".equals(topics.get(position).getId())) {
			Log.w("onItemClick", "Topic id 不能小于0或为null");
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putParcelable("socialbean", topics.get(position));
		Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
		intent.putExtra("data", bundle);
		startActivityForResult(intent, 2);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("topic_list_type", type);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) refreshListView.getLayoutParams();
		// Margins and divider height are in pixels. setDivider(null) resets the height, so the
		// height of 15 set after it leaves a 15-pixel gap between rows.
		params.leftMargin = 15;
		params.rightMargin = 15;
		params.topMargin = 15;
		params.bottomMargin = 15;

		listView.setDivider(null);
		listView.setDividerHeight(15);
		
		listView.setSelector(getResources().getDrawable(altSelectorRes));
	}
}
