/*
 * Shows a two-column grid of goods for a district and brand, fetched page by page, and opens the
 * goods detail screen on tap. refresh and loadData fill the shared map with the query, including
 * the list type and the location from the app settings, and restart a loader whose id depends on
 * listType. GoodsLoaderCallbacks2 builds a DataTask from that map with this fragment as its parse
 * listener. onParsed turns each JSON page into GoodsBean items, and the callbacks append them to
 * goodsList, adjust page and hasMore, and call updateHasMore to refresh the grid.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.zalvolor.GoGoApp;
import com.zalvolor.bean.fetch.ParseListener;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.entities.GoodsBean;
import com.zalvolor.entities.PicBean;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.ui.acitivty.base.comment.GridBaseFragment;
import com.zalvolor.ui.acitivty.life.LifeGoodsDetailActivity;
import com.zalvolor.ui.adapter.GoodsAdapter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GoodsListFragment3<T> extends GridBaseFragment implements AdapterView.OnItemClickListener, ParseListener{
   
	/**
	 * Chooses both the type parameter sent to the server and the loader id. It stays null when the
	 * no-argument constructor is used.
	 */
	private ListType listType;
	private String districtId;
	private String brandId;
    /**
     * Cleared and filled by GoodsLoaderCallbacks2; the adapter is built over this same list.
     */
    LinkedList<GoodsBean> goodsList = new LinkedList<GoodsBean>();
    
	private BaseAdapter adapter;
	
    protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks;
    
    /**
     * specialOffer lists use this id, and every other type, including a null listType, uses
     * hotSaleLoaderId. GoodsLoaderCallbacks2 handles both ids the same way.
     */
    private final int specialOfferLoaderId = 10002;
    private final int hotSaleLoaderId = 10003;
    
    /**
     * GoodsLoaderCallbacks2 reads this map when it creates the DataTask, so it must be filled
     * before restartLoader is called.
     */
    Map<String, String> map = new HashMap<String, String>();	    
    /**
     * Incremented by loadData before a request and decremented by the callbacks when a request
     * fails or returns a non-success status, so after such a failure it points back at the last
     * page requested before it.
     */
    int page = 1;
    private int size = 10;
    /**
     * Set by the callbacks from each response; loadData does nothing while it is false.
     */
    boolean hasMore = true;
    
    public GoodsListFragment3() {
    	super();
        loaderCallbacks = new GoodsLoaderCallbacks2(this);
    }
    
    public GoodsListFragment3(ListType listType, String districtId, String brandId) {
    	this();
    	this.listType = listType;
    	this.districtId = districtId;
    	this.brandId = brandId;
    }

    @Override
    protected void updateHasMore(boolean hasMore) {
        prepareLayout();
        // Created once over goodsList with the current listType. Later calls reattach it only if
        // the grid has lost it, and then notify it of changes.
        if (adapter == null) {
	        adapter = new GoodsAdapter(getActivity(), goodsList,listType);
	        gridView.setAdapter(adapter);            
        } else {
            if (gridView.getAdapter() == null) {
                gridView.setAdapter(adapter);
            } 
            adapter.notifyDataSetChanged();
        }        
        
        if ((goodsList != null) && (goodsList.size() == 0)) {
        	showEmptyHint("暂无内容");
        }else{        	
            showContent();
        }
        super.updateHasMore(hasMore);
    } 
  
	@Override
	public void onParsed(Object data, ResponseBean result) {
		// Receives one parsed response page and appends its goods to result.items. Nothing is
		// added when data is null or the goodsList array is missing or empty.
		JSONObject json = (JSONObject) data;
		if (json == null) return;
		
		JSONArray jsonal = json.optJSONArray("goodsList");
		if ((jsonal == null) || (jsonal.length() == 0)) {
			return;
		}
	
		for (int i = 0; i < jsonal.length(); i++)  {
			// JSON fields map onto GoodsBean as follows: store_name to goods image, discount to
			// category, sale_price to market price, original_price to price and distance to brand.
			// Missing strings become empty through optString, and missing numbers become NaN
			// through optDouble.
			GoodsBean temp = new GoodsBean();
			temp.setGoodsImage(jsonal.optJSONObject(i).optString("store_name"));
			temp.setName(jsonal.optJSONObject(i).optString("goods_name"));
			temp.setCategory(jsonal.optJSONObject(i).optString("discount"));
			temp.setAddress(jsonal.optJSONObject(i).optString("address"));
			temp.setMarketPrice(jsonal.optJSONObject(i).optDouble("sale_price"));
			temp.setPrice(jsonal.optJSONObject(i).optDouble("original_price"));
			temp.setId(jsonal.optJSONObject(i).optString("id"));
			temp.setBrand(jsonal.optJSONObject(i).optString("distance"));
			PicBean pic = new PicBean();
			// The cover value is kept in the picture's thumbUrl field.
			pic.thumbUrl = jsonal.optJSONObject(i).optString("cover");
			temp.setPicture(pic);
			result.items.add(temp);
		}		
	}
	
	@Override
	protected void loadData() {
        // check if has more
        if (hasMore) {
        	page++;
            map.clear();
            map.put("districtId", districtId);
    		map.put("brandId", brandId);
    		map.put("page", String.valueOf(page));
    		map.put("size", String.valueOf(size));
    		// The location is read from the app settings at request time and turned into text by
    		// string concatenation.
    		map.put("latitude", GoGoApp.getInstance().getSettings().getLatitude()+"");
		    map.put("longitude", GoGoApp.getInstance().getSettings().getLongitude()+"");
    		
    		// With a null listType no type parameter is sent.
    		if (listType == ListType.specialOffer) {
    			map.put("type", "specialOffer");
    		} else if (listType == ListType.hotSale) {
    			map.put("type", "hotSale");
    		} else if (listType == ListType.newest) {
    			map.put("type", "newest");
    		} else if (listType == ListType.category) {
    			map.put("type", "category");
    		}
    		
            // restart loader
        	getActivity().getSupportLoaderManager().restartLoader(listType == ListType.specialOffer ? specialOfferLoaderId : hotSaleLoaderId, null, loaderCallbacks);
        }
	}

    /**
     * Restarts from page 1. goodsList is not cleared here; onLoadFinished clears it when the task
     * reports fresh.
     */
    @Override
    public void refresh() {
        hasMore = true;
        map.clear();
        page = 1;
		
        map.put("districtId", districtId);
		map.put("brandId", brandId);
		map.put("page", String.valueOf(page));
		map.put("size", String.valueOf(size));
		map.put("latitude", GoGoApp.getInstance().getSettings().getLatitude()+"");
	    map.put("longitude", GoGoApp.getInstance().getSettings().getLongitude()+"");
	    
	    if (listType == ListType.specialOffer) {
			map.put("type", "specialOffer");
		} else if (listType == ListType.hotSale) {
			map.put("type", "hotSale");
		} else if (listType == ListType.newest) {
			map.put("type", "newest");
		} else if (listType == ListType.category) {
			map.put("type", "category");
		}
		
	    // The fresh flag reaches onCreateLoader, which hands it to the DataTask; onLoadFinished
	    // then clears goodsList before adding the first page.
	    Bundle args = new Bundle();
	    args.putBoolean("fresh", true);
	    
        // restart loader
	    getActivity().getSupportLoaderManager().restartLoader(listType == ListType.specialOffer ? specialOfferLoaderId : hotSaleLoaderId, args, loaderCallbacks);
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// open the goods detail page
        Bundle bundle = new Bundle();
        // The detail screen receives type 2 and the tapped item's id as goodsid.
        bundle.putInt("type", 2);
        bundle.putString("goodsid", goodsList.get(position).getId());
		IntentHelper.startActivityWithData(getActivity(),bundle,LifeGoodsDetailActivity.class,-1);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	}

	
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Columns and spacing are set only when the base class produced a grid. The refresh view's
        // layout params are cast to RelativeLayout params, so its parent must be a RelativeLayout.
        // All values are in pixels.
        if (gridView != null) {
        	gridView.setNumColumns(2);
        	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) refreshView.getLayoutParams();
        	lp.leftMargin = 10;
        	lp.rightMargin = 10;
        	gridView.setVerticalSpacing(10);
        	gridView.setHorizontalSpacing(10);
        }
    }
	
}
