/*
 * Shows a paged list of businesses (Group) near a latitude and longitude. refresh and loadData
 * restart loader 10001; BusinessListLoaderCallbacks then builds the request from this fragment's
 * fields and writes the results into businessList, hasMore and pageIndex. Those callbacks call
 * updateHasMore, which creates or refreshes the adapter, before they hand the list to the adapter.
 * A tap on a row opens the business detail screen for the Group at that position.
 */
package com.zalvolor.ui.acitivty.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.entities.catalog.Group;
import com.zalvolor.ui.acitivty.base.comment.ListBaseFragment;
import com.zalvolor.ui.acitivty.life.LifeFoodBusinessDetailActivity;
import com.zalvolor.ui.adapter.FoodStreetAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BusinessListFragment<T> extends ListBaseFragment implements AdapterView.OnItemClickListener {
	/**
	 * Must equal the 10001 case in BusinessListLoaderCallbacks; any other id makes onCreateLoader
	 * return null.
	 */
	final private int loaderId = 10001;

	/**
	 * 请求参数
	 */
	Map<String, String> params = new HashMap<String, String>();

	/**
	 * One-based page of the next request. refresh resets it to 1 and loadData raises it before the
	 * request. The callbacks lower it again on failure or on a status other than 1, so the same
	 * page is retried: 3 goes to 4, the load fails, and it is back at 3.
	 */
	int pageIndex = 1;
	int pageSize = 10;

	// general var
	boolean hasMore = true;// 更多加载
	
	/**
	 * Sent as the longitude and latitude parameters. The no-argument constructor leaves both at 0,
	 * which is sent as "0.0".
	 */
	double mLatitude = 0;
	double mLongitude = 0;
	
	int type;
	
	/**
	 * Changed only by the callbacks: cleared on a fresh load and appended on success. onItemClick
	 * reads it by row position.
	 */
	List<Group> businessList = new ArrayList<Group>();
	FoodStreetAdapter businessAdapter;
	

	public BusinessListFragment() {
	}

	@Override
	public void refresh() {
		hasMore = true;
		pageIndex = 1;
		Bundle bundle = new Bundle();
		bundle.putBoolean("fresh", true);
		// The fresh flag makes the created task clear the old rows when it completes, so page 1
		// replaces the list rather than extending it.
		getActivity().getSupportLoaderManager().restartLoader(loaderId, bundle, loaderCallbacks);
	}

	// final protect override for parent class.
			@Override
			protected final void updateHasMore(boolean hasMore) {
				// first: always show listview
				prepareLayout();
				// The adapter is created on the first completed load. The callbacks call setList
				// only after this method returns, so that call never meets a null adapter.
				if (businessAdapter == null) {
					businessAdapter = new FoodStreetAdapter(getActivity());
					listView.setAdapter(businessAdapter);;
				} else {
					// Reattaches the adapter if the list view has none, for example after the view
					// has been rebuilt.
					if (listView.getAdapter() == null) {
						listView.setAdapter(businessAdapter);
					}
					businessAdapter.notifyDataSetChanged();
				}
				if (businessList != null && businessList.size() == 0)
					showEmptyHint("暂无商家");
				else {
					showContent();
				}
				super.updateHasMore(hasMore);
			}
			@Override
			protected final void loadData() {
				// With no more pages, only the refresh indicator is stopped and no request is
				// sent.
				if (!hasMore) {
					Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
					stopRefresh();
					return;
				}
				pageIndex++;
				// A null bundle leaves fresh false, so this page is appended to the rows already
				// shown.
				getActivity().getSupportLoaderManager().restartLoader(loaderId, null, loaderCallbacks);
			}
		
	
	protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new BusinessListLoaderCallbacks(this);
	public BusinessListFragment(double lat,double lng) {
		super();
		mLatitude = lat;
		mLongitude = lng;
		type = 1;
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
		intent = new Intent(getActivity(), LifeFoodBusinessDetailActivity.class);
		// The clicked Group's code goes to the detail screen as "busid".
		intent.putExtra("busid", businessList.get(position).code);
		startActivity(intent);
	}

	

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
