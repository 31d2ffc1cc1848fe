/*
 * Paged list of a circle's dynamic items, where the "type" extra (1 new goods, 2 discounts, 3
 * activities) picks both the title and the empty-list text. onRefreshData and onLoadMore fill the
 * shared map with page, disid, size and type and then restart loader 273 through
 * LifeDynamicLoaderCallbacks. onLoadComplete binds dynamicList to the adapter. A tap opens
 * LifeBrandDynamicInfoActivity with the item's source and id.
 */
package com.zalvolor.ui.acitivty.life;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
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

/**
 * 生活新品、打折促销、活动列表
 */

public class LifeAllCircleDynamicListActivity<T> extends BaseListFragmentActivity<Object> implements AdapterView.OnItemClickListener {
	private TextView titleView;

	private LifeDynamicAdapter adapter;
	/**
	 * One list is shared by the adapter and the loader callbacks, so changes appear after
	 * notifyDataSetChanged.
	 */
	LinkedList<LifeDynamicItemBean> dynamicList = new LinkedList<LifeDynamicItemBean>();
	/**
	 * Request parameters, rebuilt from scratch before each loader restart.
	 */
	Map<String, String> map = new HashMap<String, String>();
	int pageNumber = 1;
	private int size = 10;
	/**
	 * When false, onLoadMore shows a toast instead of requesting the next page.
	 */
	boolean hasMore = true;
	private int type;
	private String circleId;
	protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new LifeDynamicLoaderCallbacks(this);

	@Override
	protected final void onLoadComplete(boolean hasHolder) {
		hideLoadingView();
		if (adapter == null) {
			adapter = new LifeDynamicAdapter(this, dynamicList, listView);
			listView.setAdapter(adapter);
		} else {
			if (listView.getAdapter() == null) {
				listView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}

		if (dynamicList != null && dynamicList.size() == 0) {
			// A type other than 1, 2 or 3 shows no empty text at all.
			if (type == 1) {
				showEmptyText("暂无新品");
			} else if (type == 2) {
				showEmptyText("暂无打折促销");
			} else if (type == 3) {
				showEmptyText("暂无商家活动");
			}
		} else {
			hideEmptyText();
		}
		super.onLoadComplete(hasHolder);
	}

	@Override
	protected final void onLoadMore() {
		if (!hasMore) {
			Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
			stopLoadingAnimation();
		} else {
			// The page number rises before the request: after a refresh (page 1), two load-more
			// calls request page 3 with size 10.
			pageNumber++;
			map.clear();
			map.put("page", String.valueOf(pageNumber));
			map.put("disid", circleId);
			map.put("size", String.valueOf(size));
			map.put("type", String.valueOf(type));
			getSupportLoaderManager().restartLoader(273, null, loaderCallbacks);
		}
	}

	@Override
	public final void onRefreshData() {
		hasMore = true;
		map.clear();
		pageNumber = 1;
		map.put("page", String.valueOf(pageNumber));
		map.put("disid", circleId);
		map.put("size", String.valueOf(size));
		map.put("type", String.valueOf(type));
		Bundle bundle = new Bundle();
		// Only a refresh passes the "fresh" flag; load-more restarts the loader with a null
		// bundle.
		bundle.putBoolean("fresh", true);
		getSupportLoaderManager().restartLoader(273, bundle, loaderCallbacks);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.standard_list_activity);
		titleView = (TextView) findViewById(R.id.tv_title);
		type = getIntent().getIntExtra("type", 0);
		circleId = getIntent().getStringExtra("circleID");
		if (type == 1) {
			titleView.setText("新品");
		} else if (type == 2) {
			titleView.setText("打折促销");
		} else if (type == 3) {
			titleView.setText("活动");
		}
		setClickToFinish(R.id.iv_button_menu_back);
		initEmptyList(R.id.include_progress, R.id.listView);
		listView.setDivider(null);
		listView.setDividerHeight(10);
		setListLeftMargin(15);
		setListRightMargin(15);
		setListTopMargin();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The source becomes "type"; LifeBrandDynamicInfoActivity opens its store view only when
		// this value is "store".
		bundle.putString("type", dynamicList.get(position).getSource());
		bundle.putString("id", dynamicList.get(position).getId());
		IntentHelper.startActivityWithData(this, bundle, LifeBrandDynamicInfoActivity.class, -1);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
