/*
 * Searches merchants by keyword near the stored location and lists the results one page at a time.
 * The search button checks the input, hides the keyboard and calls onRefreshData. That method
 * captures the keyword, resets paging and restarts loader 273, and onLoadMore reuses the captured
 * keyword for the following pages. The loader callbacks are built with this activity.
 * onLoadComplete binds merchantList to a MerchantAdapter and shows a no-results message.
 */
package com.zalvolor.ui.acitivty.life;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.entities.MerchantItemBean;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.zalvolor.ui.adapter.MerchantAdapter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class LifeSearchMerchantListActivity<T> extends BaseListFragmentActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {
	EditText searchInput;
	TextView searchButton;

	private BaseAdapter adapter;

	LinkedList<MerchantItemBean> merchantList = new LinkedList<MerchantItemBean>();
	Map<String, String> map = new HashMap<String, String>();
	int pageIndex = 1;
	private int size = 10;
	/**
	 * Refresh resets this to true, and nothing in this class sets it to false.
	 */
	boolean hasMore = true;
	private double mLatitude = 0;
	private double mLongitude = 0;
	/**
	 * The keyword captured at the last refresh. Load-more sends this value, not the text being
	 * typed now, and it is null before the first search.
	 */
	private String keyword = null;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_merchantlist_activity);
		setClickToFinish(R.id.iv_button_menu_back);

		initListView(R.id.empty, R.id.include_progress, R.id.listView, false);
		searchInput = (EditText) findViewById(R.id.ed_searchcontent);
		searchButton = (TextView) findViewById(R.id.btn_search);
		searchButton.setOnClickListener(this);
		mLatitude = GoGoApp.getInstance().getSettings()
				.getLatitude();
		mLongitude = GoGoApp.getInstance().getSettings()
				.getLongitude();
		// No request is made when the screen opens, so the loading view is hidden until the first
		// search.
		hideLoadingView();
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
	 * The raw cast adapts the callbacks object to the generic type of this field.
	 */
	protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks = (LoaderCallbacks) new LifeSearchMerchantListLoaderCallbacks(
			this);

	@Override
	protected final void onLoadComplete(boolean isShow) {
		hideLoadingView();
		if (adapter == null) {
			adapter = new MerchantAdapter(this, merchantList, listView, 2);
			listView.setAdapter(adapter);
		} else {
			if (listView.getAdapter() == null) {
				listView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}
		if (merchantList != null && merchantList.size() == 0) {
			// The message quotes the current input text, which can differ from the searched
			// keyword if the user edited it after searching.
			String keyword = "“" + searchInput.getText().toString() + "”";
			showEmptyText("未找到与" + keyword + "相关的商家");
		} else {
			hideEmptyText();
		}
		super.onLoadComplete(isShow);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = null;
		// sortWeight picks the detail screen: 1 opens food, 2 opens fashion, and any other value
		// is ignored.
		if (merchantList.get(position).getSortWeight() == 1) {
			intent = new Intent(this, LifeFoodBusinessDetailActivity.class);
		} else if (merchantList.get(position).getSortWeight() == 2) {
			intent = new Intent(this, LifeFashionBusinessDetailActivity.class);
		} else {
			return;
		}
		intent.putExtra("busid", merchantList.get(position).getId());
		startActivity(intent);
	}

	@Override
	protected final void onLoadMore() {
		if (hasMore) {
			pageIndex++;
			// The map is not cleared here. Every key written by refresh is written again, so only
			// page changes in practice.
			map.put("page", String.valueOf(pageIndex));
			// The coordinates become Java double strings, so 116.404 is sent as "116.404".
			map.put("long", String.valueOf(mLongitude));
			map.put("lat", String.valueOf(mLatitude));
			map.put("keyvalue", keyword);
			map.put("cateid", "0");
			// The user id is read again for each page, so a login between requests changes it.
			map.put("userid", UserSession.getUserId());
			map.put("type", "3");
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
		// The map is cleared before rebuilding it, so no entry from an earlier search is left
		// over.
		map.clear();
		keyword = searchInput.getText().toString();
		pageIndex = 1;
		map.put("page", String.valueOf(pageIndex));
		map.put("long", String.valueOf(mLongitude));
		map.put("lat", String.valueOf(mLatitude));
		map.put("keyvalue", keyword);
		map.put("cateid", "0");
		map.put("userid", UserSession.getUserId());
		map.put("type", "3");
		map.put("size", String.valueOf(size));
		// The "fresh" flag marks a new search. Load-more passes null args instead.
		Bundle args = new Bundle();
		args.putBoolean("fresh", true);
		getSupportLoaderManager().restartLoader(273, args, loaderCallbacks);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_search) {
			// TextUtils.isEmpty only checks for length 0, so input made only of spaces passes this
			// check.
			if (TextUtils.isEmpty(searchInput.getText().toString())) {
				Toast.makeText(mContext, "搜索内容不能为空!", Toast.LENGTH_SHORT).show();
			} else {
				showLoadingWithCancel("搜索中...", true);
				ScreenUtils.hideSoftInput(searchInput);
				onRefreshData();
			}
		}

	}
}
