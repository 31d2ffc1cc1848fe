/*
 * Shows the news posts of one business as a paged list. The business id arrives as the "busid"
 * string extra. Refresh and load-more each rebuild the page, busid and size entries in map and
 * restart loader 273 with the shared callbacks. Only a refresh passes a bundle with "fresh" set.
 * onLoadComplete binds items to a lazily created adapter, and tapping a row opens
 * LifeBrandDynamicInfoActivity with that item's source and id.
 */
package com.zalvolor.ui.acitivty.life;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.entities.LifeDynamicItemBean;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.zalvolor.ui.adapter.LifeDynamicAdapter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class LifeMerchantDynListActivity<T> extends BaseListFragmentActivity
		implements AdapterView.OnItemClickListener {
	private String businessId;
	private TextView titleView;

	private LifeDynamicAdapter adapter;
	LinkedList<LifeDynamicItemBean> items = new LinkedList<LifeDynamicItemBean>();
	Map<String, String> map = new HashMap<String, String>();
	/**
	 * One-based page number; refresh resets it to 1 and load-more increments it before each
	 * request.
	 */
	int currentPage = 1 ;
	private int size = 10 ;
	/**
	 * Once false, load-more only shows a toast and stops the loading animation until the next
	 * refresh sets it back to true.
	 */
	boolean hasMore = true;
	protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks;

	public LifeMerchantDynListActivity() {
		super();
		loaderCallbacks = new LifeMerchantDynListLoaderCallbacks(
				this);
	}
	
	@Override
	protected final void onLoadComplete(boolean success) {
		hideLoadingView();
		if (adapter == null) {
			adapter = new LifeDynamicAdapter(this, items, listView);

			listView.setAdapter(adapter);
		} else {
			if (listView.getAdapter() == null) {
				listView.setAdapter(adapter);
			}

			adapter.notifyDataSetChanged();
		}
		// An empty items list shows the "暂无内容" text; any items hide it.
		if (items != null && items.size() == 0) {
			showEmptyText("暂无内容");
		} else {
			hideEmptyText();
		}
		super.onLoadComplete(success);
	}

	@Override
	protected final void onLoadMore() {
		if (!hasMore) {
			Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
			stopLoadingAnimation();
		} else {
			// Incremented before the map is rebuilt, so after page 1 has loaded the next request
			// asks for page=2 with size=10.
			currentPage++;
			map.clear();
			map.put("page", String.valueOf(currentPage));
			map.put("busid", businessId);
			map.put("size", String.valueOf(size));
			// Refresh and load-more share id 273, so restarting replaces whatever request of
			// either kind is still running.
			getSupportLoaderManager().restartLoader(
					273, null, loaderCallbacks);
		}
	}

	@Override
	public final void onRefreshData() {
		// Resetting hasMore lets load-more work again after an earlier last page.
		hasMore = true;
		map.clear();
		currentPage = 1;
		map.put("page", String.valueOf(currentPage));
		map.put("busid", businessId);
		map.put("size", String.valueOf(size));
		Bundle bundle = new Bundle();
		bundle.putBoolean("fresh", true);
		getSupportLoaderManager().restartLoader(
				273, bundle, loaderCallbacks);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.standard_list_activity);
		titleView = (TextView) this.findViewById(R.id.tv_title);
		// 获取跳转过来的意图
		businessId = this.getIntent().getStringExtra("busid");
		titleView.setText("商家动态");
		setClickToFinish(R.id.iv_button_menu_back);
		// Sets up the list and the empty/progress view; listView is used right after, so this must
		// run before the listener is set.
		initEmptyList(R.id.include_progress, R.id.listView);

		listView.setOnItemClickListener(this);
		listView.setDivider(null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The position indexes straight into items, so each row must match items in order.
		bundle.putString("type", items.get(position).getSource());
		bundle.putString("id", items.get(position).getId());
		IntentHelper.startActivityWithData(this, bundle,
				LifeBrandDynamicInfoActivity.class, -1);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
