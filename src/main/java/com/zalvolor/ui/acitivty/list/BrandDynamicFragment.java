/*
 * Shows a brand's feed entries for a district as a paged list with pull-to-refresh. refresh and
 * loadData fill map with district, brand, page, size and the stored latitude and longitude, then
 * restart loader 10001. BrandDynamicLoaderCallbacks answers by building a DataTask with this
 * fragment as its ParseListener. onParsed turns JSON entries into BrandDynamicItem rows in the
 * response bean, and the callbacks move them into items, adjust hasMore and pageIndex and call
 * updateHasMore. items, map, pageIndex and hasMore are package-private because the callbacks read
 * and write them directly.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.zalvolor.GoGoApp;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.ui.acitivty.base.comment.ListBaseFragment;
import com.zalvolor.ui.acitivty.life.LifeBrandDynamicInfoActivity;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.fetch.ParseListener;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 品牌的动态
 */
public final class BrandDynamicFragment<T> extends ListBaseFragment implements AdapterView.OnItemClickListener, ParseListener {
	private final int loaderId = 10001;
	LinkedList items = new LinkedList();
	private BaseAdapter adapter;
	Map<String , String> map = new HashMap<String ,String>();
	/**
	 * loadData advances this before requesting, and the callbacks step it back when a load fails,
	 * so it stays the last page actually shown.
	 */
	int pageIndex = 1 ;
	private int size = 10 ;//每页显示条数
	boolean hasMore = true ;

	protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks = 
			(LoaderCallbacks<ResultHolder<T>>) new BrandDynamicLoaderCallbacks(this);

	private String districtId ;//地区id
	private String brandId ;//品牌id

	public BrandDynamicFragment(){}
	
	public BrandDynamicFragment(String districtId,String brandId){
		this.districtId = districtId;
		this.brandId = brandId;
	}
	
	/**
	 * The adapter is created on the first call; later calls reattach it if the list lost it and
	 * notify it, then show the empty hint or the content before the base class records hasMore.
	 */
	@Override
	protected final void updateHasMore(boolean hasMore) {
		prepareLayout();
		if (adapter == null ) {
			adapter = new BrandDynamicAdapter(this);
			listView.setAdapter(adapter);
		}else{
			if (listView.getAdapter() == null ) listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		if (items != null && items.size() == 0) {//显示暂无数据
			showEmptyHint("暂无内容");
		}else {
			showContent();
		}
		super.updateHasMore(hasMore);
	}

	/**
	 * A null object or an absent or empty newsFeedList leaves the bean untouched. Entries of type
	 * "store" get a one-element images array holding store_cover; any other type takes goods_cover
	 * from each goods entry, so two goods give two images and no goods array leaves images null.
	 * optString gives an empty string for missing keys, so type is never null.
	 */
	@Override
	public final void onParsed(Object object, ResponseBean bean) {
		JSONObject json = (JSONObject) object;
		if (json == null)
			return;
		JSONArray array = json.optJSONArray("newsFeedList");
		if (array == null || array.length() == 0)
			return;
		for (int index = 0; index < array.length(); index++) {
			BrandDynamicItem item = new BrandDynamicItem(this);
			item.type = array.optJSONObject(index).optString("type");//动态类型
			item.itemId = array.optJSONObject(index).optString("id");
			item.content = array.optJSONObject(index).optString("content");
			item.passTime = array.optJSONObject(index).optString("pass_time");
			item.storeName = array.optJSONObject(index).optString("store_name");
			if (item.type.equals("store")) {
				item.images = new String[] { array.optJSONObject(index).optString("store_cover") };
			} else {
				JSONArray jarray = array.optJSONObject(index).optJSONArray("goods");
				if (jarray != null) {
					String[] imgsArray = new String[jarray.length()];
					for (int j = 0; j < jarray.length(); j++) {
						imgsArray[j] = jarray.optJSONObject(j).optString("goods_cover");
					}
					item.images = imgsArray;
				}
			}
			bean.items.add(item);
		}
	}

	/**
	 * Requests the next page without the fresh flag, so rows are appended; right after a refresh
	 * to page 1 the first call asks for page 2.
	 */
	@Override
	protected final void loadData() {
		if (!hasMore){
			Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
			stopRefresh();
		}else{
			pageIndex++;
			map.clear();
			map.put("districtId", districtId);
			map.put("brandId", brandId);
			map.put("size", String.valueOf(size));
			map.put("page", String.valueOf(pageIndex));
			map.put("latitude", GoGoApp.getInstance().getSettings().getLatitude()+"");
			map.put("longitude", GoGoApp.getInstance().getSettings().getLongitude()+"");


			getActivity().getSupportLoaderManager().restartLoader(loaderId, null, loaderCallbacks);
		}
	}

	/**
	 * Starts over at page 1 with hasMore reset; the fresh flag makes the callbacks clear items
	 * before adding the new rows.
	 */
	@Override
	public final void refresh() {
		hasMore = true;
		map.clear();
		pageIndex = 1;
		map.put("districtId", districtId);
		map.put("brandId", brandId);
		map.put("page", String.valueOf(pageIndex));
		map.put("size", String.valueOf(size));
		map.put("latitude", GoGoApp.getInstance().getSettings().getLatitude()+"");
		map.put("longitude", GoGoApp.getInstance().getSettings().getLongitude()+"");


		Bundle bundle = new Bundle();
		bundle.putBoolean("fresh", true);
		if (getActivity().getSupportLoaderManager() != null) {
			getActivity().getSupportLoaderManager().restartLoader(loaderId, bundle, loaderCallbacks);
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	/**
	 * pos indexes items directly, and the entry's type, id and content (under "desc") go to the
	 * detail screen.
	 */
	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		Bundle bundle = new Bundle();
		bundle.putString("type", ((BrandDynamicItem)items.get(pos)).type);//动态类型
		bundle.putString("id", ((BrandDynamicItem)items.get(pos)).itemId);
		bundle.putString("desc", ((BrandDynamicItem)items.get(pos)).content);
		IntentHelper.startActivityWithData(getActivity(), bundle, LifeBrandDynamicInfoActivity.class, -1);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (listView != null) {
			setLeftMargin(10);
			setRightMargin(10);
			listView.setDivider(null);
			listView.setDividerHeight(15);
		}
	}
}
