/*
 * A paged list of weekly picks built on BaseListFragmentActivity. Both refresh and load-more write
 * page and size into the shared map and restart loader 273, whose callbacks are built with this
 * activity. The package-visible goodsList, map, pageIndex and hasMore are the state those
 * callbacks can reach. onLoadComplete binds or refreshes a NiceGoodsAdapter over goodsList and
 * shows placeholder text when the list is empty.
 */
package com.zalvolor.ui.acitivty.life;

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
import com.zalvolor.entities.ActivityBean;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.zalvolor.ui.adapter.NiceGoodsAdapter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class LifeNiceGoodsListActivity<T> extends BaseListFragmentActivity
		implements AdapterView.OnItemClickListener {
	private BaseAdapter adapter;

	/**
	 * The adapter reads this list directly, so changes to it show up after notifyDataSetChanged.
	 */
	LinkedList<ActivityBean> goodsList = new LinkedList<ActivityBean>();
	/**
	 * Request parameters for loader 273. They are cleared and rewritten before every request.
	 */
	Map<String, String> map = new HashMap<String, String>();
	/**
	 * Page numbers start at 1. Load-more increments before it requests, so the first load-more
	 * asks for page 2.
	 */
	int pageIndex = 1;
	private int size = 10;
	/**
	 * Nothing in this class sets this to false. Refresh resets it to true.
	 */
	boolean hasMore = true;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.standard_list_activity);

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("本周精选");
		setClickToFinish(R.id.iv_button_menu_back);
		initEmptyList(R.id.include_progress, R.id.listView);

		listView.setDivider(null);// 去掉ListView的默认分割线
		// The divider is removed above, and its height of 15 leaves a gap between items.
		listView.setDividerHeight(15);// 设置ListView分割线的高度
		setListLeftMargin(15);
		setListRightMargin(15);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * This field initializer runs before onCreate, so the callbacks hold this activity from
	 * construction onward.
	 */
	protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new LifeNiceGoodsListLoaderCallbacks(
			this);

	@Override
	protected final void onLoadComplete(boolean isShow) {
		hideLoadingView();
		// The first completion creates and attaches the adapter. Later completions reuse it,
		// attach it again if the list has none, and notify it of changes.
		if (adapter == null) {
			adapter = new NiceGoodsAdapter(mContext, goodsList);
			listView.setAdapter(adapter);
		} else {
			if (listView.getAdapter() == null) {
				listView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}
		if (goodsList != null && goodsList.size() == 0) {
			showEmptyText("暂无精选");
		} else {
			hideEmptyText();
		}
		super.onLoadComplete(isShow);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = null;
		// Type 1 opens the food detail screen and type 2 opens the fashion detail screen. Any
		// other type does nothing.
		if (goodsList.get(position).getType() == 1) {
			intent = new Intent(this, LifeFoodBusinessDetailActivity.class);
		} else if (goodsList.get(position).getType() == 2) {
			intent = new Intent(this, LifeFashionBusinessDetailActivity.class);
		} else {
			return;
		}
		intent.putExtra("busid", goodsList.get(position).getId());
		startActivity(intent);
	}

	@Override
	protected final void onLoadMore() {
		// When hasMore is false, no request is made. The user gets a toast and the loading
		// animation stops.
		if (hasMore) {
			pageIndex++;
			map.clear();
			map.put("page", String.valueOf(pageIndex));
			map.put("size", String.valueOf(size));
			getSupportLoaderManager().restartLoader(273, null,
					loaderCallbacks);
		} else {
			Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
			stopLoadingAnimation();
		}
	}

	@Override
	public final void onRefreshData() {
		hasMore = true;
		map.clear();
		pageIndex = 1;
		map.clear();
		map.put("page", String.valueOf(pageIndex));
		map.put("size", String.valueOf(size));
		Bundle args = new Bundle();
		// The "fresh" flag marks a refresh. Load-more passes null args instead.
		args.putBoolean("fresh", true);
		getSupportLoaderManager().restartLoader(273, args, loaderCallbacks);
	}
}
