/*
 * Shows the logged-in user's list as pages of 10 loaded through loader 273. Refresh resets to page
 * 1 and passes a bundle with "fresh" set, while load-more advances the page or, once hasMore is
 * false, only shows a toast. Each request rebuilds map with the page, the user id from UserSession
 * and the size. onLoadComplete binds items to a lazily created adapter. onItemClick opens
 * LifeMerchantDynListActivity with the item's id as "busid".
 */
package com.zalvolor.ui.acitivty.life;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.MyOrderItemBean;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.zalvolor.ui.adapter.MyOrderAdapter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class LifeMyOrderListActivity<T> extends BaseListFragmentActivity implements AdapterView.OnItemClickListener {
	private BaseAdapter adapter;
	LinkedList<MyOrderItemBean> items = new LinkedList<MyOrderItemBean>();
	Map<String, String> map = new HashMap<String, String>();
	/**
	 * One-based page number; refresh sets it to 1 and load-more increments it before building the
	 * request.
	 */
	int currentPage = 1 ;
	private int size = 10 ;
	boolean hasMore = true;
	protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks;

	public LifeMyOrderListActivity() {
		super();
		loaderCallbacks = new LifeMyOrderListLoaderCallbacks(
				this);
	}
	
	@Override
	protected final void onLoadComplete(boolean success) {
		hideLoadingView();
		// Created once over the shared items list; later loads notify it, and reattach it if the
		// list view has lost it.
		if (adapter == null) {
			adapter = new MyOrderAdapter(this, items, listView);

			listView.setAdapter(adapter);
		} else {
			if (listView.getAdapter() == null) {
				listView.setAdapter(adapter);
			}

			adapter.notifyDataSetChanged();
		}
		// An empty items list shows the "暂无订阅商家" text; otherwise the text is hidden.
		if (items != null && items.size() == 0) {
			showEmptyText("暂无订阅商家");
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
			// After page 1, the next load-more sends page=2, size=10 and the current user id.
			currentPage++;
			map.clear();
			map.put("page", String.valueOf(currentPage));
			map.put("userid", UserSession.getUserId());
			map.put("size", String.valueOf(size));
			getSupportLoaderManager()
			.restartLoader(273, null, loaderCallbacks);
		}
	}

	@Override
	public final void onRefreshData() {
		hasMore = true;
		map.clear();
		currentPage = 1;
		map.put("page", String.valueOf(currentPage));
		map.put("userid", UserSession.getUserId());
		map.put("size", String.valueOf(size));
		Bundle bundle = new Bundle();
		bundle.putBoolean("fresh", true);
		// Reusing id 273 means a refresh replaces any load-more request that is still in flight.
		getSupportLoaderManager().restartLoader(273, bundle,
				loaderCallbacks);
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
		setClickToFinish(R.id.iv_button_menu_back);
		initEmptyList(R.id.include_progress, R.id.listView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(this, LifeMerchantDynListActivity.class);
		// The item's id is sent as the "busid" extra, which the business news list reads in its
		// onCreate.
		intent.putExtra("busid", items.get(position).getId());
		startActivity(intent);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
