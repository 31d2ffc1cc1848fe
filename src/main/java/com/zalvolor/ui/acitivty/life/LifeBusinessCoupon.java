/*
 * Lists coupons page by page in a pull-to-refresh list and opens a business detail screen for a
 * tapped entry. onCreate shows a cancellable wait dialog, turns on loading by scroll rather than
 * by pull, attaches the adapter and starts loader 273. Refresh and load-more restart that same
 * loader id, so each request replaces the one before. onLoadComplete updates the adapter before
 * handing off to the base class.
 */
package com.zalvolor.ui.acitivty.life;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.entities.catalog.Location2;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.zalvolor.ui.life.adapter.CouponListAdapter;
import com.zalvolor.ui.widgets.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifeBusinessCoupon<T> extends BaseListFragmentActivity {

	CouponListAdapter adapter;

	Map<String, String> map = new HashMap<String, String>();
	/**
	 * Paging state: pageIndex starts at 1, goes back to 1 on refresh and grows by one per
	 * load-more. hasMore gates load-more and is set back to true on refresh.
	 */
	int pageIndex = 1;
	int size = 10;
	boolean hasMore = true;

	List<Location2> items = new ArrayList<Location2>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findcoupon_list_activity);
		showLoadingWithCancel("请稍候", true);
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.listView);
		pullRefreshListView.setPullLoadEnabled(false);
		pullRefreshListView.setScrollLoadEnabled(true);
		listView = (ListView) pullRefreshListView.getRefreshableView();
		pullRefreshListView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.setFadingEdgeLength(0);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setSelector(getResources().getDrawable(itemSelector));
		listView.setDivider(getResources().getDrawable(R.drawable.ic_tag_horizontal_line));

		adapter = new CouponListAdapter(LifeBusinessCoupon.this);
		listView.setAdapter(adapter);
		setClickToFinish(R.id.iv_button_menu_back);
		getSupportLoaderManager().restartLoader(273, null, loaderCallbacks);
	}

	protected LoaderManager.LoaderCallbacks loaderCallbacks = new CouponLoaderCallbacks2(this);

	@Override
	protected final void onLoadComplete(boolean haveData) {
		if (adapter == null) {
			adapter = new CouponListAdapter(LifeBusinessCoupon.this);
			listView.setAdapter(adapter);
		} else {
			// Reattaches the adapter if the list has none, so the change notification is not sent
			// to an adapter that is not attached.
			if (listView.getAdapter() == null) {
				listView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}
		super.onLoadComplete(haveData);
	}

	@Override
	protected final void onLoadMore() {
		if (!hasMore) {
			Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
			stopLoadingAnimation();
		} else {
			pageIndex += 1;
			getSupportLoaderManager().restartLoader(273, null, loaderCallbacks);
		}
	}

	@Override
	protected final void onRefreshData() {
		hasMore = true;
		pageIndex = 1;
		Bundle bundle = new Bundle();
		bundle.putBoolean("fresh", true);
		// The "fresh" flag in the args is what sets this request apart from a load-more, which
		// passes null args.
		getSupportLoaderManager().restartLoader(273, bundle, loaderCallbacks);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes items directly, so items must hold its entries in the adapter's order.
		// Type "1" opens the food detail and "2" the fashion detail, each with the code as busid;
		// any other value, null included, shows a toast.
		String busId = items.get(position).code;
		String type = items.get(position).type;
		if ("1".equals(type)) {
			Intent intent = new Intent(LifeBusinessCoupon.this, LifeFoodBusinessDetailActivity.class);
			intent.putExtra("busid", busId);
			startActivity(intent);
		} else if ("2".equals(type)) {
			Intent intent = new Intent(LifeBusinessCoupon.this, LifeFashionBusinessDetailActivity.class);
			intent.putExtra("busid", busId);
			startActivity(intent);
		} else {
			Toast.makeText(mContext, "未知的商家类型", Toast.LENGTH_SHORT).show();
		}
	}

}
