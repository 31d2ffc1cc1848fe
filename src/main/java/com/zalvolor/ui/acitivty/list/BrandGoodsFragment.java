/*
 * Lists the goods attached to one news feed entry, two to a row. refresh resets paging, refills
 * the request map and restarts loader 273 with a fresh flag. BrandGoodsLoaderCallbacks builds a
 * DataTask from that map and passes this fragment as its ParseListener, and onParsed turns the
 * goods array into GoodsItem objects on the response. The callbacks then move those items into
 * goodsList and call updateHasMore, which binds GoodsPairAdapter. goodsList, map, page and hasMore
 * are package fields that the callbacks read and change.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.ParseListener;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.ui.acitivty.base.comment.ListBaseFragment;

public final class BrandGoodsFragment<T> extends ListBaseFragment implements
AdapterView.OnItemClickListener,ParseListener
{
	protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks;

	/**
	 * Holds the GoodsItem objects that GoodsPairAdapter reads by index.
	 */
	LinkedList goodsList = new LinkedList();
	/**
	 * The request parameters; the callbacks add latitude and longitude to this same map.
	 */
	Map<String, String> map = new HashMap();
	/**
	 * The callbacks step this back by one after a failed or non-success load.
	 */
	int page = 1;
	private BaseAdapter adapter;

	@SuppressWarnings("unused")
	private int size = 999;

	private String newsFeedId;
	private String title;

	boolean hasMore = true;

	public BrandGoodsFragment()
	{
		loaderCallbacks = new BrandGoodsLoaderCallbacks(this);
	}

	public BrandGoodsFragment(String title, String newsFeedId)
	{
		this();
		this.title  = title;
		this.newsFeedId = newsFeedId;
	}

	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	public final void onDestroy()
	{
		super.onDestroy();
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
	}


	public final void refresh()
	{
		// Every paging field is reset, so this always requests the first page from scratch.
		hasMore = true;
		map.clear();
		page = 1;
		map.put("newsFeedId", newsFeedId);
		map.put("page", String.valueOf(page));

		Bundle bundle = new Bundle();
		// The fresh flag makes the callbacks clear goodsList before appending the page's items.
		bundle.putBoolean("fresh", true);
		getActivity().getSupportLoaderManager().restartLoader(
				273, bundle, this.loaderCallbacks);
	}

	public final void onViewCreated(View contentView, Bundle savedInstanceState)
	{
		super.onViewCreated(contentView, savedInstanceState);
		if(listView != null) {
			setLeftMargin(0);
			setRightMargin(0);
			listView.setDivider(null);
			// The height is set after the divider because setDivider recomputes the divider
			// height.
			listView.setDividerHeight(10);
		}
	}

	protected final void loadData()
	{
	}

	protected final void updateHasMore(boolean hasMore)
	{
		// The adapter is created on the first result; later calls reattach it if needed and notify
		// a change so the rows are redrawn from goodsList.
		prepareLayout();
		if (this.adapter == null)
		{
			this.adapter = new GoodsPairAdapter(this);
			listView.setAdapter(this.adapter);
		}
		else
		{
			if (listView.getAdapter() == null)
				listView.setAdapter(this.adapter);
			this.adapter.notifyDataSetChanged();
		}
		// The hint or the content is chosen after binding, from goodsList's size at that moment.
		if (goodsList == null || goodsList.isEmpty())
			showEmptyHint("暂无内容");
		else
			showContent();
		super.updateHasMore(hasMore);
	}

	@Override
	public final void onParsed(Object body, ResponseBean response)
	{
		JSONArray array = null;
		JSONObject result = null;
		// A null body adds nothing, so response.items stays as it was.
		if (body == null) {
			return;
		}
		result = (JSONObject) body;
		// The goods sit under newsFeedDetail.goods in the parsed body.
		array = result.optJSONObject("newsFeedDetail").optJSONArray("goods");
		if(array == null || array.length() == 0){
			return;
		}
		int len = array.length();
		for (int i=0; i < len; i++)
		{
			// optString returns an empty string for a missing key, so every field of the GoodsItem
			// is a non-null string.
			GoodsItem b = new GoodsItem(this);
			b.id = array.optJSONObject(i).optString("goods_id");
			b.originalPrice = array.optJSONObject(i).optString("original_price");
			b.salePrice = array.optJSONObject(i).optString("sale_price");
			b.name = array.optJSONObject(i).optString("goods_name");
			b.discount = array.optJSONObject(i).optString("discount");
			b.coverUrl = array.optJSONObject(i).optString("goods_cover");
			// Items collect on the response; the callbacks move them into goodsList.
			response.items.add(b);
		}
	}

}
