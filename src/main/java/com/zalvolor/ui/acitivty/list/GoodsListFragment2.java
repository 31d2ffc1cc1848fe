/*
 * Shows a paged list of goods in one of two modes, 1 (category) or 2 (special offer), taken from
 * the constructor's bundle. refresh and loadData build the request in params and restart loader
 * 273. GoodsListLoaderCallbacks passes this fragment to the DataTask as its ParseListener, so
 * onParsed turns each response into GoodsBean entries. The callbacks then append those entries to
 * goodsList and call updateHasMore, which creates or refreshes the adapter. The arguments and type
 * are saved and restored with the instance state.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zalvolor.GoGoApp;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.ParseListener;
import com.zalvolor.entities.GoodsBean;
import com.zalvolor.entities.PicBean;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.ui.acitivty.base.comment.ListBaseFragment;
import com.zalvolor.ui.acitivty.life.LifeGoodsDetailActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// 适用于通用商品的列表展示
public class GoodsListFragment2<T> extends ListBaseFragment implements AdapterView.OnItemClickListener, ParseListener{

	/**
	 * Created on the first completed load in updateHasMore. It reads goodsList through this
	 * fragment.
	 */
	private BaseAdapter goodsAdapter;
	/**
	 * Holds GoodsBean entries; the adapter and onItemClick cast them back.
	 */
	LinkedList<Object> goodsList = new LinkedList<Object>();
	/**
	 * loadData raises it before the request, and the callbacks lower it after a failed or non-1
	 * response.
	 */
	int pageIndex = 1;
	int pageSize = 10;
	// general var
	boolean hasMore = true;// 更多加载
	/**
	 * Holds type, categoryId, discountLevel and districtId. refresh and loadData read it, so it
	 * must come from the Bundle constructor or from restored state before either of them runs.
	 */
	private Bundle arguments = null;
	// 商品类型
	int type = 1;

	/**
	 * Filled by refresh or loadData and read by the callbacks when they create the DataTask.
	 */
	Map<String, String> params = new HashMap<String, String>();
	protected LoaderManager.LoaderCallbacks loaderCallbacks = new GoodsListLoaderCallbacks(this);

	public GoodsListFragment2() {
		// empty constructor
	}

	public GoodsListFragment2(Bundle b) {
		this();
		this.arguments = b;
		// Bundle.getInt returns 0 when "type" is absent. That matches neither mode, so no type,
		// categoryId or discountLevel parameter is sent.
		this.type = arguments.getInt("type");
	}
	
	// final protect override for parent class.
		@Override
		protected final void updateHasMore(boolean hasMore) {
			// first: always show listview
			prepareLayout();
			if (goodsAdapter == null) {
				goodsAdapter = new GoodsListAdapter(this);
				listView.setAdapter(goodsAdapter);
			} else {
				if (listView.getAdapter() == null) {
					listView.setAdapter(goodsAdapter);
				}
				goodsAdapter.notifyDataSetChanged();
			}
			if (goodsList != null && goodsList.size() == 0)
				showEmptyHint("暂无内容");
			else
				showContent();

			super.updateHasMore(hasMore);
		}
		
		@Override
		public void onParsed(Object obj, ResponseBean resp) {
			JSONObject jo = (JSONObject) obj;
			// With no JSON object or no goodsList entries, nothing is added and resp.items stays
			// as the task left it.
			if(jo == null){
				return;
			}
			JSONArray goods = jo.optJSONArray("goodsList");
			if(goods == null || goods.length() == 0) {
				return;
			}

			for (int i = 0; i < goods.length(); i++) {
				GoodsBean goodsBean = new GoodsBean();
				goodsBean.setText(goods.optJSONObject(i).optString("goods_name"));
				goodsBean.setAddress(goods.optJSONObject(i).optString("address"));
				// sale_price becomes the market price and original_price the price. The adapter
				// shows the market price as the main price unless it is 0.
				goodsBean.setMarketPrice(goods.optJSONObject(i).optDouble("sale_price"));
				goodsBean.setPrice(goods.optJSONObject(i).optDouble("original_price"));
				goodsBean.setId(goods.optJSONObject(i).optString("id"));
				// One field holds a value that depends on the mode: distance goes into brand for
				// type 1 and discount into category for type 2, and the adapter reads it back the
				// same way.
				if(type == 1) {
					goodsBean.setBrand(goods.optJSONObject(i).optString("distance"));
				}else if(type == 2) {
					goodsBean.setCategory(goods.optJSONObject(i).optString("discount"));
				}
				PicBean pic = new PicBean();
				pic.thumbUrl = goods.optJSONObject(i).optString("cover");
				goodsBean.setPicture(pic);
				// Needs resp.items to be a non-null list supplied by the task.
				resp.items.add(goodsBean);
			}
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
			// Rebuilt from scratch with the same keys as refresh. Only the page and the missing
			// fresh flag differ.
			params.clear();
			if(type == 1) {
				params.put("categoryId", arguments.getString("categoryId"));
			}
			if(type == 1) {
				params.put("type", "category");
			}else if(type == 2){
				params.put("type", "specialOffer");
			}
			if(type == 2) {
				params.put("discountLevel", arguments.getString("discountLevel"));
			}
			params.put("districtId", arguments.getString("districtId"));
			params.put("page", String.valueOf(pageIndex));
			params.put("size", String.valueOf(pageSize));
			// Read from the app settings each time, so a changed location applies to the next
			// page.
			params.put("latitude", ""+GoGoApp.getInstance().getSettings().getLatitude());
			params.put("longitude", ""+GoGoApp.getInstance().getSettings().getLongitude());
			// A null bundle means fresh is false, so this page is appended.
			getActivity().getSupportLoaderManager().restartLoader(273, null, loaderCallbacks);
		}
		
		@Override
		public final void refresh() {
			hasMore = true;
			params.clear();
			pageIndex = 1;
			if(type == 1) {
				params.put("categoryId", arguments.getString("categoryId"));
			}
			if(type == 1) {
				params.put("type", "category");
			}else if(type == 2){
				params.put("type", "specialOffer");
			}
			if(type == 2) {
				params.put("discountLevel", arguments.getString("discountLevel"));
			}
			params.put("districtId", arguments.getString("districtId"));
			params.put("page", String.valueOf(pageIndex));
			params.put("size", String.valueOf(pageSize));
			params.put("latitude", ""+GoGoApp.getInstance().getSettings().getLatitude());
			params.put("longitude", ""+GoGoApp.getInstance().getSettings().getLongitude());
			Bundle bundle = new Bundle();
			bundle.putBoolean("fresh", true);
			// The fresh flag makes the callbacks clear goodsList before the new page is added.
			getActivity().getSupportLoaderManager().restartLoader(273, bundle, loaderCallbacks);
		}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle b = new Bundle();
		b.putInt("type", 2);
		// The detail screen gets type 2 and the clicked item's id.
		b.putString("goodsid", ((GoodsBean)goodsList.get(position)).getId());
		IntentHelper.startActivityWithData(getActivity(), b, LifeGoodsDetailActivity.class, -1);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored here, before refresh or loadData can run, from the keys written in
		// onSaveInstanceState.
		if (savedInstanceState != null) {
			arguments = savedInstanceState.getBundle("goods_arguments");
			// Keeps the constructor's type when the key is absent.
			type = savedInstanceState.getInt("goods_type", type);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBundle("goods_arguments", arguments);
		outState.putInt("goods_type", type);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The cast requires refreshListView's parent to give it FrameLayout layout parameters.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) refreshListView.getLayoutParams();
		params.leftMargin = 15;
		params.rightMargin = 15;
		// setDivider also resets the divider height, so the height is set afterwards; the result
		// is a 10-pixel empty gap between rows.
		listView.setDivider(null);
		listView.setDividerHeight(10);
		listView.setSelector(getResources().getDrawable(selectorRes));
	}
}
