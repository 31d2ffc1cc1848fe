/*
 * Shows the current user's queue records as a paged list backed by queueList. Both onRefreshData
 * and onLoadMore refill the shared map with userId, page and size, then restart loader 273 through
 * IndentQueueLoaderCallbacks. onLoadComplete attaches or refreshes the adapter and toggles the
 * empty-state text. Tapping a row opens StatusARowNumberActivity for that record's id.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.NodeBean;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.zalvolor.ui.adapter.list.IndentDetailsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IndentARowNumberActivity<T> extends BaseListFragmentActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Holds the request parameters. Refresh clears and rebuilds it; load-more overwrites each key
	 * in place.
	 */
	Map<String, String> map = new HashMap<String, String>();
	/**
	 * Page index starting at 1. Refresh resets it, and load-more increments it before requesting.
	 */
	int page = 1;
	private int size = 10;
	boolean hasMore = true;
	/**
	 * Passed to IndentDetailsAdapter when the adapter is first built. onItemClick indexes it by
	 * list position.
	 */
	ArrayList<NodeBean> queueList = new ArrayList<NodeBean>();
	private String queueId = null;
	private BaseAdapter adapter;
	private TextView emptyView;
	protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks= new IndentQueueLoaderCallbacks(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indent_details_list_layout);
		showLoadingWithCancel("加载中...", true);
		emptyView = (TextView) findViewById(R.id.indent_empty);
		this.setClickToFinish(R.id.indent_iv_button_menu_back);
	 
		initListView(R.id.indent_empty, R.id.indent_include_progress,
				R.id.indent_listView, false);
		onRefreshData();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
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
	protected final void onLoadComplete(boolean success) {
		// The adapter is created only on the first completed load. Later loads re-attach it if the
		// list has lost it, then notify it of changes.
		if (adapter == null) {
			adapter = new IndentDetailsAdapter(this, queueList);
			listView.setAdapter(adapter);
		} else {
			if (listView.getAdapter() == null) {
				listView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}
		
		// The empty message shows only when the adapter's indents list exists and holds zero
		// items. A null list hides the empty view.
		if( ((IndentDetailsAdapter)adapter).indents != null &&  ((IndentDetailsAdapter)adapter).indents.size() ==0){
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText("你还没使用过排队神器，落伍了吧！");
		}else{
			emptyView.setVisibility(View.GONE);
		}
		
		
		super.onLoadComplete(success);
	} 

	@Override
	protected final void onLoadMore() {
		if (!hasMore) {
			Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
			stopLoadingAnimation();
		} else {
			// After a refresh the page is 1, so the first load-more requests page 2 with size 10.
			page++;
			map.put("userId", UserSession.getUserId());
			map.put("size", String.valueOf(size));
			map.put("page", String.valueOf(page));
			// No bundle is passed here, unlike onRefreshData, which marks its request with
			// fresh=true. Restarting the same id 273 replaces any loader still running.
			getSupportLoaderManager().restartLoader(273,null, loaderCallbacks);
		}
	}

	@Override
	public final void onRefreshData() {
		// hasMore is set back to true only here, so a refresh re-enables load-more.
		hasMore = true;
		map.clear();
		page = 1;
		map.put("userId", UserSession.getUserId());
		map.put("page", String.valueOf(page));
		map.put("size", String.valueOf(size));

		Bundle bundle = new Bundle();
		bundle.putBoolean("fresh", true);
		getSupportLoaderManager().restartLoader(273,
				bundle, loaderCallbacks);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(IndentARowNumberActivity.this,
				StatusARowNumberActivity.class);
		// The list position is used directly as the index into queueList.
		intent.putExtra("queue_id", queueList.get(position).id);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}

	}

}
