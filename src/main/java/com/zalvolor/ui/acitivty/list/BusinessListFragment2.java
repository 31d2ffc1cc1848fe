/*
 * Shows a paged list of food and fashion businesses near a given coordinate and opens the matching
 * detail screen when a row is tapped. refresh and loadData rebuild the shared request map (page,
 * size, coordinates) and restart the same loader through loaderCallbacks. updateHasMore then binds
 * businessList to the list view and switches between the empty hint and the content. page and
 * hasMore carry the paging position between calls, and the coordinates survive recreation through
 * the saved instance state.
 */
package com.zalvolor.ui.acitivty.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.entities.LifeDynamicItemBean;
import com.zalvolor.ui.acitivty.base.comment.ListBaseFragment;
import com.zalvolor.ui.acitivty.life.LifeFashionBusinessDetailActivity;
import com.zalvolor.ui.acitivty.life.LifeFoodBusinessDetailActivity;
import com.zalvolor.ui.adapter.LifeDynamicAdapter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 美食与时尚商家列表Fragment
 */
public final class BusinessListFragment2<T> extends ListBaseFragment implements AdapterView.OnItemClickListener {
   
    public BusinessListFragment2() {
        super();
        // The callbacks are created here so that both constructors get them; the two-argument
        // constructor reaches this line through this().
        loaderCallbacks = new PagedLoaderCallbacks(this);
    }
    
    /**
     * Coordinates passed here are lost if the framework recreates the fragment with the
     * no-argument constructor, which is why onCreate restores them from the saved state.
     */
    public BusinessListFragment2(double mLatitude,double mLongitude) {
    	this();
    	this.mLatitude = mLatitude;
    	this.mLongitude = mLongitude;
    }

    private BaseAdapter adapter;
	
    LinkedList<LifeDynamicItemBean> businessList = new LinkedList<LifeDynamicItemBean>();

    /**
     * Query parameters for the next request, rebuilt on every refresh and loadData before the
     * loader is restarted.
     */
    Map<String, String> map = new HashMap<String, String>();	    
    /**
     * Current page number. refresh resets it to 1 and loadData increments it before building the
     * request, so the first load-more after a refresh asks for page 2.
     */
    int page = 1;
    private int size = 10;
    boolean hasMore = true;
    /**
     * The strid parameter is sent only when this equals 1.
     */
    private int type = 0;
    private String strId;
    private double mLatitude = 0;
    private double mLongitude = 0;
    protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks;
    
    private final int loaderId = 10003;
    
    @Override
    protected void updateHasMore(boolean hasMore) {
        prepareLayout();
        // The adapter is built once over businessList. Later calls only reattach it if the list
        // view has lost it, and then notify it of changes to that same list.
        if (adapter == null) {
	        adapter = new LifeDynamicAdapter(getActivity(), businessList, listView);
	        listView.setAdapter(adapter);            
        } else {
            if (listView.getAdapter() == null) {
                listView.setAdapter(adapter);
            } 
            adapter.notifyDataSetChanged();
        }        
        
        // An empty businessList shows the hint instead of the list.
        if ((businessList != null) && (businessList.size() == 0)) {
        	showEmptyHint("暂无内容");
        }else{
        	showContent();        	
        }
        super.updateHasMore(hasMore);
    }
  
	@Override
	protected void loadData() {
        // check if has more
        if (!hasMore) {
        	Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
        	stopRefresh();
        	return;
        }
        
        // load more data
        page++;
        // The map is rebuilt from scratch so keys from an earlier request do not carry into this
        // one. The loader is then restarted without an args bundle, so this request is not flagged
        // as fresh.
        map.clear();
        if (type == 1) {
			map.put("strid", strId);
		}
		map.put("page", String.valueOf(page));
		map.put("long", String.valueOf(mLongitude));
		map.put("lat", String.valueOf(mLatitude));
		map.put("size", String.valueOf(size));
        
        // restart loader
    	getActivity().getSupportLoaderManager().restartLoader(loaderId, null, loaderCallbacks);
	}

    @Override
    public void refresh() {
        // Resets paging so that a refresh always starts at page 1 and allows load-more again.
        hasMore = true;
        map.clear();
        page = 1;
        if (type == 1) {
			map.put("strid", strId);
		}
		map.put("page", String.valueOf(page));
		map.put("long", String.valueOf(mLongitude));
		map.put("lat", String.valueOf(mLatitude));
		map.put("size", String.valueOf(size));
		
        // Unlike loadData, this restart carries a bundle with fresh set to true.
        Bundle args = new Bundle();
        args.putBoolean("fresh", true);
        
        // restart loader	
        getActivity().getSupportLoaderManager().restartLoader(loaderId, args, loaderCallbacks);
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 跳转到美食或时尚商家详情界面
		Intent intent;
		// sortWeight selects the detail screen: 1 opens the food page, 2 opens the fashion page,
		// and any other value leaves the tap without effect.
		if (businessList.get(position).getSortWeight() == 1) {
			intent = new Intent(getActivity(), LifeFoodBusinessDetailActivity.class);			
		} else if (businessList.get(position).getSortWeight() == 2) {
			intent = new Intent(getActivity(), LifeFashionBusinessDetailActivity.class);
		} else {
			return;
		}
		// The item's headline value is sent as the busid extra.
		intent.putExtra("busid", businessList.get(position).getHeadline());
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Restores the coordinates written in onSaveInstanceState. The current values serve as
	    // defaults when a key is absent.
	    if (savedInstanceState != null) {
	        mLatitude = savedInstanceState.getDouble("business_latitude", mLatitude);
	        mLongitude = savedInstanceState.getDouble("business_longitude", mLongitude);
	    }
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    outState.putDouble("business_latitude", mLatitude);
	    outState.putDouble("business_longitude", mLongitude);
	}
	
}
