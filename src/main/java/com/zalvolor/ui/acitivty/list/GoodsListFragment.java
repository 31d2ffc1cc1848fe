/*
 * Shows goods in a two-column grid and loads them one page at a time through loader 10003.
 * loadData and refresh rebuild the shared map of request parameters and restart that loader.
 * GoodsLoaderCallbacks reads this fragment's map, goods, type, page and hasMore fields directly,
 * then calls updateHasMore to bind or refresh the adapter. The page counter goes up before each
 * request, and the callbacks step it back when a load fails or returns a status other than 1, so
 * the next request asks for the same page again.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.entities.GoodsBean;
import com.zalvolor.ui.acitivty.base.comment.GridBaseFragment;
import com.zalvolor.ui.acitivty.life.LifeGoodsDetailActivity;
import com.zalvolor.ui.adapter.GoodsListAdapter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class GoodsListFragment<T> extends GridBaseFragment implements AdapterView.OnItemClickListener{
	
	/**
	 * GoodsLoaderCallbacks switches on this same literal id.
	 */
	private final int goodsLoaderId = 10003;

	/**
	 * Backing list for the adapter, and it is also passed to the loader. The callbacks check
	 * whether it is empty to decide if the empty view is shown.
	 */
	LinkedList<GoodsBean> goods = new LinkedList<GoodsBean>();

	private String id;

	/**
	 * Parameters for the next request, cleared and refilled before every restartLoader call. The
	 * loader receives this same map instance.
	 */
	Map<String, String> map = new HashMap<String, String>();

	int page = 1, type;

	private int size = 10;

	private int height, columnWidth;

	private BaseAdapter adapter;

	boolean hasMore = true;

	protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new GoodsLoaderCallbacks(this);

	/**
	 * Sets type 2, so each request sends the string under the "userid" key.
	 */
	public GoodsListFragment(String disStr) {
		this();
		type = 2;
		id = disStr;
	}

	public GoodsListFragment() {
		super();
	}

	/**
	 * Creates the adapter on the first call only. Later calls reattach it if the grid has lost it,
	 * then notify it of changes.
	 */
	@Override
	protected final void updateHasMore(boolean hasMore) {
		super.prepareLayout();
		gridView.setNumColumns(2);
		// Example: if the screen is 1080 px wide and 30dp comes out as 90 px, the column is (1080
		// - 90) / 2 = 495 px and the height is 495 * 1.25, cut to 618 px.
		columnWidth = (ScreenUtils.getScreenSize(getActivity())[0]
				- ScreenUtils.dip2px(getActivity(), 30.0F)) / 2;
		height = (int) (columnWidth * 1.25);
		if (adapter == null) {
			adapter = new GoodsListAdapter(getActivity(), goods, height,
					columnWidth);
			gridView.setAdapter(adapter);
		} else {
			if (gridView.getAdapter() == null) {
				gridView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}
		if (goods != null && goods.size() == 0) {
			super.showEmptyHint("暂无商品");
		} else {
			super.showContent();
		}

		super.updateHasMore(hasMore);
	}

	/**
	 * Does nothing once hasMore is false. Otherwise the page is raised before the request, and the
	 * callbacks lower it again on failure.
	 */
	@Override
	protected final void loadData() {
		if (hasMore) {
			page++;
			map.clear();
			if (type == 1) {
				map.put("disid", id);
			} else {
				map.put("userid", id);
			}
			map.put("page", String.valueOf(page));
			map.put("size", String.valueOf(size));
			getActivity().getSupportLoaderManager().restartLoader(
					goodsLoaderId, null, loaderCallbacks);
		}
	}

	/**
	 * Resets paging to page 1 and passes "fresh" as true in the args, which the callbacks forward
	 * to the loader.
	 */
	@Override
	public final void refresh() {
		hasMore = true;
		map.clear();
		page = 1;
		if (type == 1) {
			map.put("disid", id);
		} else {
			map.put("userid", id);
		}
		map.put("page", String.valueOf(page));
		map.put("size", String.valueOf(size));
		Bundle args = new Bundle();
		args.putBoolean("fresh", true);
		getActivity().getSupportLoaderManager().restartLoader(goodsLoaderId, args,
				loaderCallbacks);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public final void onItemClick(AdapterView peranet, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putString("goodsid",
				goods.get(position).getId());
		// The item's stock value is sent under the key "type".
		bundle.putInt("type", goods.get(position).getStock());
		IntentHelper.startActivityWithData(getActivity(), bundle,
				LifeGoodsDetailActivity.class, -1);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores only when a saved bundle exists. A newly built fragment keeps the values its
		// constructor set.
		if (savedInstanceState != null) {
			type = savedInstanceState.getInt("goods_type", type);
			id = savedInstanceState.getString("goods_id");
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle arg0) {
		super.onSaveInstanceState(arg0);
		arg0.putInt("goods_type", type);
		arg0.putString("goods_id", id);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (null != gridView) {
			gridView.setNumColumns(2);
			gridView.setVerticalSpacing(8);
			gridView.setHorizontalSpacing(8);
		}
	}

}
