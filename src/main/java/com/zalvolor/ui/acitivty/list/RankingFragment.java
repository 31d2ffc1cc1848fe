/*
 * Shows a paged merchant ranking. type picks loader 10001 when it is 1 and 10002 otherwise, and
 * SpecialMerchantLoaderCallbacks serves both ids the same way with a MerchantListLoader. refresh
 * and loadData build params from the page, coordinates and type. The callbacks fill rankingList
 * and call updateHasMore, which creates or refreshes the MerchantAdapter. A tap opens a food or a
 * fashion detail screen depending on the item's sort weight.
 */
package com.zalvolor.ui.acitivty.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.entities.MerchantItemBean;
import com.zalvolor.ui.acitivty.base.comment.ListBaseFragment;
import com.zalvolor.ui.acitivty.life.LifeFashionBusinessDetailActivity;
import com.zalvolor.ui.acitivty.life.LifeFoodBusinessDetailActivity;
import com.zalvolor.ui.adapter.MerchantAdapter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class RankingFragment<T> extends ListBaseFragment implements AdapterView.OnItemClickListener {
	/**
	 * Both ids must match the cases in SpecialMerchantLoaderCallbacks. They create the same kind
	 * of loader and differ only in id.
	 */
	final private int foodLoaderId = 10001;
	final private int fashionLoaderId = 10002;

	/**
	 * The same list object is passed to MerchantAdapter when that adapter is created. The
	 * callbacks clear it and append to it.
	 */
	LinkedList<MerchantItemBean> rankingList = new LinkedList<MerchantItemBean>();
	/**
	 * 请求参数
	 */
	Map<String, String> params = new HashMap<String, String>();
	
	/**
	 * loadData raises it before the request, and the callbacks lower it after a failed or non-1
	 * response.
	 */
	int pageIndex = 1;
	private int pageSize = 10;

	// general var
	boolean hasMore = true;// 更多加载
	private double mLatitude = 0;
	private double mLongitude = 0;

	private int type;

	private BaseAdapter rankingAdapter;

	public RankingFragment() {
	}

	/**
	 * These values live in fields and are kept in the saved instance state. The no-argument
	 * constructor leaves the coordinates and type at 0, which selects fashionLoaderId.
	 */
	public RankingFragment(double mLatitude, double mLongitude, int type) {
		super();
		this.mLatitude = mLatitude;
		this.mLongitude = mLongitude;
		this.type = type;
	}

	@Override
	protected final void updateHasMore(boolean hasMore) {
		// first: always show listview
		prepareLayout();
		if (rankingAdapter == null) {
			// Created on the first completed load, then only notified when the list changes.
			rankingAdapter = new MerchantAdapter(getActivity(),rankingList, listView, 1);
			listView.setAdapter(rankingAdapter);
		} else {
			if (listView.getAdapter() == null) {
				listView.setAdapter(rankingAdapter);
			}
			rankingAdapter.notifyDataSetChanged();
		}
		// Shows the "暂无排行" hint when the list is empty, otherwise the rows.
		if (rankingList != null && rankingList.size() == 0)
			showEmptyHint("暂无排行");
		else
			showContent();
		super.updateHasMore(hasMore);
	}
	
	@Override
	protected final void loadData() {
		if (!hasMore) {
			Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
			stopRefresh();
			return;
		}
		// Raised before the request. On failure the callbacks lower it back.
		pageIndex++;
		// Rebuilt from scratch with the same keys as refresh. Here the coordinates go out as
		// "long" and "lat".
		params.clear();
		params.put("page", String.valueOf(pageIndex));
		params.put("long", String.valueOf(mLongitude));
		params.put("lat", String.valueOf(mLatitude));
		params.put("size", String.valueOf(pageSize));
		params.put("type", String.valueOf(type));
		// Type 1 uses 10001 and any other type uses 10002; type 2, for example, restarts 10002.
		getActivity().getSupportLoaderManager().restartLoader(type== 1? foodLoaderId:fashionLoaderId, null, loaderCallbacks);

	}

	protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new SpecialMerchantLoaderCallbacks(this);
	
	@Override
	public void refresh() {
		hasMore = true;
		params.clear();
		pageIndex = 1;
		params.put("page", String.valueOf(pageIndex));
		params.put("long", String.valueOf(mLongitude));
		params.put("lat", String.valueOf(mLatitude));
		params.put("size", String.valueOf(pageSize));
		params.put("type", String.valueOf(type));
		Bundle bundle = new Bundle();
		bundle.putBoolean("fresh", true);
		// The fresh flag becomes the loader's forceRefresh, which clears rankingList when the
		// response arrives.
		getActivity().getSupportLoaderManager().restartLoader(type== 1? foodLoaderId:fashionLoaderId, bundle, loaderCallbacks);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Each key falls back to the current field when it is absent.
			mLatitude = savedInstanceState.getDouble("ranking_latitude", mLatitude);
			mLongitude = savedInstanceState.getDouble("ranking_longitude", mLongitude);
			type = savedInstanceState.getInt("ranking_type", type);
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

	

	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		// Sort weight 1 opens the food detail and 2 the fashion detail; any other value ignores
		// the click.
		if (rankingList.get(position).getSortWeight() == 1) {
			intent = new Intent(getActivity(), LifeFoodBusinessDetailActivity.class);
		} else if (rankingList.get(position).getSortWeight() == 2) {
			intent = new Intent(getActivity(), LifeFashionBusinessDetailActivity.class);
		} else {
			return;
		}
		// The merchant's id goes to the detail screen as "busid".
		intent.putExtra("busid", rankingList.get(position).getId());
		startActivity(intent);
	}

	

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Written under the keys that onCreate reads back.
		outState.putDouble("ranking_latitude", mLatitude);
		outState.putDouble("ranking_longitude", mLongitude);
		outState.putInt("ranking_type", type);
	}

}
