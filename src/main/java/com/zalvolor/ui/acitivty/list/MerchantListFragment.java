/*
 * Shows merchants in a two-column grid and loads them one page at a time. The query mode comes
 * from type: 1 queries by longitude and latitude with category "2", 3 by district and brand, and 2
 * by district and a category id. In mode 2 the view first starts loader 1 to fetch categories, and
 * its callback takes the first category and calls refresh. loadData and refresh rebuild the shared
 * map and restart loader 10002. MerchantLoaderCallbacks then fills merchants, adjusts page and
 * hasMore, and calls updateHasMore. Mode and query values are saved and restored when the fragment
 * is recreated.
 */
package com.zalvolor.ui.acitivty.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.entities.MerchantItemBean;
import com.zalvolor.ui.acitivty.base.comment.GridBaseFragment;
import com.zalvolor.ui.acitivty.life.LifeFashionBusinessDetailActivity;
import com.zalvolor.ui.adapter.MerchantListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class MerchantListFragment<T> extends GridBaseFragment implements
		AdapterView.OnItemClickListener {

	private double mLatitude, mLongitude;

	/**
	 * 10002 is the merchant page loader and 1 is the category list loader. MerchantLoaderCallbacks
	 * switches on these same literal ids.
	 */
	private final int merchantLoaderId = 10002, districtLoaderId = 1;

	LinkedList<MerchantItemBean> merchants = new LinkedList<MerchantItemBean>();

	/**
	 * Set by the category callback from the first category's "id" entry. Only refresh sends it,
	 * and only in type 2.
	 */
	String categoryId;

	private String id, districtId;

	/**
	 * Filled by the category loader that onViewCreated starts in type 2.
	 */
	ArrayList<HashMap<String, String>> categoryList;

	Map<String, String> map = new HashMap<String, String>();

	int page = 1, type;

	private int size = 10;

	private int height;

	private BaseAdapter adapter;

	boolean hasMore = true;

	protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new MerchantLoaderCallbacks(this);

	/**
	 * Type 1: requests send these coordinates as "lat" and "long", with "cateid" fixed to "2".
	 */
	public MerchantListFragment(double latitude, double longgitude) {
		this();
		mLatitude = latitude;
		mLongitude = longgitude;
		type = 1;
	}

	/**
	 * Type 3: requests send districtId as "disid" and brandId as "brandid".
	 */
	public MerchantListFragment(String brandId, String districtId) {
		this();
		type = 3;
		id = brandId;
		this.districtId = districtId;
	}
	

	public MerchantListFragment() {
		super();
	}

	/**
	 * The cell height is half the width left after 30dp is removed, e.g. (1080 - 90) / 2 = 495 px.
	 * The adapter gets layout mode 2 for type 2 and 1 for every other type.
	 */
	@Override
	protected final void updateHasMore(boolean hasMore) {
		super.prepareLayout();
		gridView.setNumColumns(2);
		height = (ScreenUtils.getScreenSize(getActivity())[0]
				- ScreenUtils.dip2px(getActivity(), 30.0F)) / 2;
		if (adapter == null) {
			adapter = new MerchantListAdapter(getActivity(), merchants, height,
					type == 2 ? 2 : 1);
			gridView.setAdapter(adapter);
		} else {
			if (gridView.getAdapter() == null) {
				gridView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}
		if (merchants != null && merchants.size() == 0) {
			super.showEmptyHint("暂无商家");
		} else {
			super.showContent();
		}
		// After a first-page load, scrolls back to the top so a refreshed list starts at its first
		// item.
		if (page == 1) {
			gridView.setSelection(0);
		}
		super.updateHasMore(hasMore);
	}

	/**
	 * Any type not matched below, such as 0 from the no-argument constructor, sends only size and
	 * page.
	 */
	@Override
	protected final void loadData() {
		if (hasMore) {
			page++;
			map.clear();
			if (type == 2) {
				map.put("disid", id);
			}else if(type==3){
				map.put("disid", districtId);
				map.put("brandid",id);
			}
			else if (type == 1) {
				map.put("long", String.valueOf(mLongitude));
				map.put("lat", String.valueOf(mLatitude));
				map.put("cateid", "2");
			}
			map.put("size", String.valueOf(size));
			map.put("page", String.valueOf(page));
			getActivity().getSupportLoaderManager().restartLoader(
					merchantLoaderId, null, loaderCallbacks);
		}
	}

	@Override
	public final void refresh() {
		hasMore = true;
		map.clear();
		page = 1;
		if (type == 2) {
			map.put("disid", id);
			map.put("cateid", categoryId);
			// In type 2 the old merchants are cleared and the grid is notified at once. Other
			// types are cleared in the callback when the fresh result arrives.
			if (merchants != null && adapter != null) {
				merchants.clear();
				adapter.notifyDataSetChanged();
			}

		}else if(type==3) {
            map.put("disid", districtId);
            map.put("brandid", id);

        }
		else if (type == 1) {
			map.put("long", String.valueOf(mLongitude));
			map.put("lat", String.valueOf(mLatitude));
			map.put("cateid", "2");
		}
		map.put("size", String.valueOf(size));
		map.put("page", String.valueOf(page));
		Bundle args = new Bundle();
		// onCreateLoader turns this flag into the loader's refresh or forceRefresh flag, and the
		// callback checks that flag to decide whether to clear merchants.
		args.putBoolean("fresh", true);
		getActivity().getSupportLoaderManager().restartLoader(merchantLoaderId, args,
				loaderCallbacks);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	

	/**
	 * The merchant id goes to the detail screen under the key "busid".
	 */
	@Override
	public void onItemClick(AdapterView peranet, View view, int position, long id) {
		Intent intent = new Intent(getActivity(),
				LifeFashionBusinessDetailActivity.class);
		intent.putExtra("busid", merchants.get(position).getId());
		getActivity().startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each key falls back to the current field, so values set by a constructor survive a
		// bundle that lacks them.
		if (savedInstanceState != null) {
			type = savedInstanceState.getInt("merchant_type", type);
			id = savedInstanceState.getString("merchant_id", id);
			districtId = savedInstanceState.getString("merchant_districtId", districtId);
			mLatitude = savedInstanceState.getDouble("merchant_latitude", mLatitude);
			mLongitude = savedInstanceState.getDouble("merchant_longitude", mLongitude);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle arg0) {
		super.onSaveInstanceState(arg0);
		arg0.putInt("merchant_type", type);
		arg0.putString("merchant_id", id);
		arg0.putString("merchant_districtId", districtId);
		arg0.putDouble("merchant_latitude", mLatitude);
		arg0.putDouble("merchant_longitude", mLongitude);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// autoRefresh is set before super.onViewCreated so the base class sees it during that
		// call. In type 2 the category load calls refresh instead.
		if (2 == type) {
			autoRefresh = false;
		}
		super.onViewCreated(view, savedInstanceState);
		if (gridView != null) {
			gridView.setNumColumns(2);
			gridView.setColumnWidth(ScreenUtils.getScreenSize(getActivity())[0] / 2);
			gridView.setVerticalSpacing(10);
			gridView.setHorizontalSpacing(10);

		}
		categoryList = new ArrayList<HashMap<String, String>>();
		if (2 == type) {
			categoryList = new ArrayList<HashMap<String, String>>();
			// The category callback sets categoryId from this load and then calls refresh.
			getActivity().getSupportLoaderManager().restartLoader(districtLoaderId, null, loaderCallbacks);
		}
	}
	
}
