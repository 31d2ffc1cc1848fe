/*
 * Shows special-offer merchants in a grid, filtered by the discountLevel and districtId strings
 * held in its arguments bundle. loadData and refresh fill the shared request map and restart
 * loader 273. BusinessListLoaderCallbacks2 turns that into a DataTask, with this fragment as its
 * ParseListener, and onParsed turns the JSON into SpecialMerchantItem rows. The callbacks then
 * merge those rows into items and call updateHasMore to bind the adapter. The callbacks share
 * page, hasMore and items and step page back on failed loads.
 */
package com.zalvolor.ui.acitivty.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.ParseListener;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.ui.acitivty.base.comment.GridBaseFragment;
import com.zalvolor.ui.acitivty.life.LifeFashionBusinessDetailActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//特价商家
public final class SpecialMerchantFragment<T> extends GridBaseFragment implements AdapterView.OnItemClickListener, ParseListener {

            /**
             * Rows shown by SpecialMerchantAdapter; the list is typed as Object but is filled with
             * SpecialMerchantItem by the parse step.
             */
            LinkedList<Object> items= new LinkedList();
            int page=1;
            private int size=10;
            boolean hasMore=true;
            private Bundle arguments=null;
            Map<String, String> map = new HashMap();
            private BaseAdapter adapter;
    protected LoaderManager.LoaderCallbacks loaderCallbacks= new BusinessListLoaderCallbacks2(this); public SpecialMerchantFragment(){}
    public SpecialMerchantFragment(Bundle args){
        this();
        // A fragment recreated by the system goes through the empty constructor, so arguments is
        // restored in onCreate from saved state instead.
        arguments=args;
    }

    @Override
    protected final void updateHasMore(boolean hasMore) {
        prepareLayout();

        if (adapter == null) {
            adapter = new SpecialMerchantAdapter(this);
            gridView.setAdapter(adapter);
        } else {
            if (gridView.getAdapter() == null) {
                gridView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }

        // A null list counts as content; only an empty list shows the no-content hint.
        if (items == null || items.size() != 0)
            showContent();
        else
            showEmptyHint("暂无内容");
        super.updateHasMore(hasMore);
    }

    @Override
    public void onParsed(Object object, ResponseBean bean) {
        JSONObject obj = (JSONObject) object;
        if (obj != null) {
            // Each element of the SpecialOfferingStore array becomes one SpecialMerchantItem
            // appended to bean.items, which must already exist. optString yields an empty string
            // for missing keys, and a missing or empty array adds nothing.
            JSONArray data = obj.optJSONArray("SpecialOfferingStore");
            if (data != null && data.length() != 0) {
                //列出每个值的内容
                for (int i = 0; i < data.length(); i++) {
                    SpecialMerchantItem item = new SpecialMerchantItem(this);
                    item.id=data.optJSONObject(i).optString("store_id");//商家id
                    item.storeName=data.optJSONObject(i).optString("store_name");//商家名称
                    item.coverUrl=data.optJSONObject(i).optString("store_cover");//图片地址
                    item.surplusTime=data.optJSONObject(i).optString("surplus_datetime");//剩余时间
                    item.content=data.optJSONObject(i).optString("special_offer_content");//优惠内容
                    bean.items.add(item);
                }
            }
        }
    }

    @Override
    protected final void loadData() {
        // Unlike refresh, this runs only while hasMore is true and does nothing otherwise. page is
        // raised first, so after refresh the next call asks for page 2.
        if (hasMore) {
            page++;
            map.clear();
            // arguments must be set, by the Bundle constructor or by restored state, before any
            // load.
            map.put("type", arguments.getString("discountLevel"));//优惠级别
            map.put("districtId", arguments.getString("districtId"));//区域id
            map.put("page", String.valueOf(page));
            map.put("size", String.valueOf(size));
            getActivity().getSupportLoaderManager().restartLoader(273, null, this.loaderCallbacks);
        }
    }

    @Override
    public final void refresh() {
        hasMore = true;
        map.clear();
        page = 1;
        map.put("type", arguments.getString("discountLevel"));//优惠级别
        map.put("districtId", arguments.getString("districtId"));//区域id
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(size));
        Bundle b = new Bundle();
        // The fresh flag makes the callbacks clear items before they add the new first page.
        b.putBoolean("fresh", true);
        getActivity().getSupportLoaderManager().restartLoader(273, b, this.loaderCallbacks);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            arguments = savedInstanceState.getBundle("special_arguments");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("special_arguments", arguments);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        String businessId = ((SpecialMerchantAdapter)adapter).getBean(position).id;
        Intent merchantIntent = new Intent(getActivity(), LifeFashionBusinessDetailActivity.class);
        merchantIntent.putExtra("busid", businessId);
        getActivity().startActivity(merchantIntent);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (gridView != null) {
            // The refresh view's layout params are cast to RelativeLayout params. The side margins
            // and the grid spacings are all 10 pixels.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) refreshView.getLayoutParams();
            params.rightMargin = 10;
            params.leftMargin = 10;
            gridView.setVerticalSpacing(10);
            gridView.setHorizontalSpacing(10);
            gridView.setOnItemClickListener(this);
        }
    }
}
