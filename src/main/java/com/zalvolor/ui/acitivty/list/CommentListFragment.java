/*
 * Shows a user's comments (type 1) or topics (type 2) in a list. The type also serves as the
 * loader id and is passed to the row adapter. loadData and refresh fill the shared request map
 * with page, size and userid and restart the loader with StrategyListLoaderCallbacks;
 * updateHasMore then binds the comments list to the list view. userId and type come from the
 * two-argument constructor and survive recreation through the saved-instance bundle. Tapping a row
 * opens the daily article screen for comments or the topic detail screen for topics.
 */
package com.zalvolor.ui.acitivty.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.entities.PersonCommentItemBean;
import com.zalvolor.entities.SocialHotItemBean;
import com.zalvolor.ui.acitivty.base.comment.ListBaseFragment;
import com.zalvolor.ui.acitivty.TopicDetailActivity;
import com.zalvolor.ui.acitivty.erverday.EveryDayActivity;
import com.zalvolor.ui.adapter.PersonCommentAdapter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 我的评论和话题页面
 */
public final class CommentListFragment<T> extends ListBaseFragment implements AdapterView.OnItemClickListener {

	LinkedList<PersonCommentItemBean> comments = new LinkedList<PersonCommentItemBean>();

	Map<String, String> map = new HashMap<String, String>();

	int page = 1;

	private int size = 10;

	int type = 1; // type=1为我的评论，type=2为我的话题

	boolean hasMore = true;

	protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new StrategyListLoaderCallbacks(
			this);

	private BaseAdapter adapter;

	private String userId;

	public CommentListFragment() {
	}

	public CommentListFragment(String userId, int type) {
		this();
		this.userId = userId;
		this.type = type;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			userId = savedInstanceState.getString("comment_userId");
			// The saved type falls back to the constructor value when it is absent. userId is
			// taken as saved, so it is null if none was stored.
			type = savedInstanceState.getInt("comment_type", type);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("comment_userId", userId);
		outState.putInt("comment_type", type);
	}

	@Override
	protected void updateHasMore(boolean hasMore) {
		prepareLayout();
		// The adapter is created once over the live comments list, so later loads only need
		// notifyDataSetChanged. It is attached again if the list view has lost its adapter.
		if (adapter == null) {
			adapter = new PersonCommentAdapter(getActivity(), comments, type);
			listView.setAdapter(adapter);
		} else {
			if (listView.getAdapter() == null)
				listView.setAdapter(adapter);

			adapter.notifyDataSetChanged();
		}


		// A null list counts as content. An empty list shows a hint chosen by type, and a type
		// other than 1 or 2 shows neither.
		if (comments == null || comments.size() != 0)
			showContent();
		else
			if (type == 1) {
				showEmptyHint("暂时没有评论过文章");
			} else if (type == 2) {
				showEmptyHint("暂时没有评论过话题");
			}

		super.updateHasMore(hasMore);
	}


	@Override
	protected void loadData() {

		// page is raised before each request, so after refresh sets it to 1 the calls ask for 2, 3
		// and so on. With hasMore false, only a toast is shown and the refresh is stopped.
		if (!hasMore) {
			Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
			stopRefresh();
		} else {
			page++;
			map.clear();
			map.put("page", page + "");
			map.put("size", size + "");
			map.put("userid", userId);
			getActivity().getSupportLoaderManager().restartLoader(type, null,
					loaderCallbacks);

		}
	}

	@Override
	public final void refresh() {
		hasMore = true;
		map.clear();
		page = 1;
		map.put("page", page + "");
		map.put("size", size + "");
		map.put("userid", userId);
		Bundle b = new Bundle();
		b.putBoolean("fresh", true);
		// The fresh flag marks this as a reload from page 1, unlike loadData, which passes a null
		// bundle.
		getActivity().getSupportLoaderManager().restartLoader(type, b,
				loaderCallbacks);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	/*
	 * 点击评论时跳转
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (type == 1) { // 我的评论
			// 回复每日正文
			Bundle bundle = new Bundle();
			bundle.putString("blogurl", comments.get(position).getExtra());
			bundle.putString("id", comments.get(position).getUserId());
			// pid is parsed from the item's avatar field, so a non-numeric value makes
			// Integer.valueOf throw NumberFormatException.
			bundle.putInt("pid", Integer.valueOf(comments.get(position).getAvatarUrl()));
			Intent intent = new Intent(getActivity(), EveryDayActivity.class);
			intent.putExtra("data", bundle);
			startActivity(intent);

			return;

		} else {
			// Topic rows with an empty or "0" id are logged and ignored instead of opening the
			// detail screen.
			if (TextUtils.isEmpty(comments.get(position).getUserId())
					|| "0".equals(comments.get(position).getUserId())) {
				Log.w("onItemClick", "Topic id 不能小于0或为null");
				return;
			}
			// 我的话题
			SocialHotItemBean bean = new SocialHotItemBean();
			bean.setId(comments.get(position).getUserId());
			bean.setShareUrl(comments.get(position).getExtra());
			// The extra field serves as both the share URL and the page URL of the topic bean.
			bean.setPageUrl(comments.get(position).getExtra());
			Bundle b = new Bundle();
			b.putParcelable("socialbean", bean);
			Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
			intent.putExtra("data", b);
			startActivity(intent);
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		applyDefaultMargins();
		listView.setDivider(null);
		listView.setDividerHeight(10);
	}

}
