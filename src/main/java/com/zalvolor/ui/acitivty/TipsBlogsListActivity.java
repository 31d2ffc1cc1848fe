/*
 * Lists blog entries ten per page, either by id (type 1) or by tag (any other type). onCreate
 * reads the id and type from the intent's "data" bundle. onRefreshData and onLoadMore rebuild the
 * shared parameter map and restart loader 273. A refresh uses page 1 and a "fresh" flag; load-more
 * uses the next page and a null bundle. onLoadComplete binds an adapter over itemList's items once
 * and switches the empty text on or off. Tapping a row opens that entry's blog page.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.entities.EveryDayItemListBean;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.zalvolor.ui.acitivty.erverday.EveryDayActivity;
import com.zalvolor.ui.adapter.EverydayListAdapter;

import java.util.HashMap;
import java.util.Map;

public class TipsBlogsListActivity<T> extends BaseListFragmentActivity {
	// 数据源
	EveryDayItemListBean itemList = new EveryDayItemListBean();
	/**
	 * Holds the request parameters. It is cleared and rebuilt before every loader restart.
	 */
	Map<String, String> map = new HashMap<String, String>();
	/**
	 * Type is set from the intent in onCreate. Unless it is 1, requests use the tag branch.
	 */
	int type;// 类型，1时按id请求，否则按tag请求
	
	protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new TipsBlogsLoaderCallback(this);
	String uid;// 传给服务器的参数id
	
	int page = 1;
	private int size = 10;

	
	/**
	 * This field is declared here, so it hides any inherited hasMoreData. Code in this class reads
	 * and writes this copy only.
	 */
	boolean hasMoreData = true;

	/**
	 * 加载数据后回调
	 */
	@Override
	public final void onLoadComplete(boolean success) {
		
		
		hideLoadingView();
		if (adapter == null) {
			// The adapter is bound once to the list returned by itemList.getItems(). Later items
			// show up only if they are added to that same list.
			adapter = new EverydayListAdapter(this, itemList.getItems());
			listView.setAdapter(adapter);
		} else if (listView.getAdapter() == null) {
			listView.setAdapter(adapter);
		}

		adapter.notifyDataSetChanged();

		if (itemList != null && itemList.getSize() == 0) {
			showEmptyText("暂无内容");
			hideLoadingView();
		} else {
			hideEmptyText();
		}
		super.onLoadComplete(success);
	}

	@Override
	protected final void onLoadMore() {
		if (!hasMoreData) {
			Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
			stopLoadingAnimation();
			return;
		}

		// For example, page 1 becomes 2. Tag requests also send userid when a user is signed in.
		page++;
		map.clear();
		if (type == 1) {
			map.put("id", String.valueOf(uid));
			map.put("page", page + "");
			map.put("size", size + "");
		} else {
			map.put("tag", String.valueOf(uid));
			map.put("page", page + "");
			map.put("size", size + "");
			if (GoGoApp.getInstance().getCurrentUser() != null) {
				map.put("userid", GoGoApp.getInstance().getCurrentUser().getUserId());
			}
		}
		
		// The null bundle is what sets load-more apart from the "fresh" args used by
		// onRefreshData.
		getSupportLoaderManager().restartLoader(273, null, loaderCallbacks);
	}

	@Override
	public final void onRefreshData() {
		hasMoreData = true;
		map.clear();
		page = 1;
		if (type == 1) {
			map.put("id", String.valueOf(uid));
			map.put("page", page + "");
			map.put("size", size + "");
		} else {
			map.put("tag", String.valueOf(uid));
			map.put("page", page + "");
			map.put("size", size + "");
			if (GoGoApp.getInstance().getCurrentUser() != null) {
				map.put("userid", GoGoApp.getInstance().getCurrentUser().getUserId());
			}
		}
		
		Bundle data = new Bundle();
		data.putBoolean("fresh", true);
		getSupportLoaderManager().restartLoader(273, data, loaderCallbacks);

	}

	private BaseAdapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.specialedition_list_activity);
		initEmptyList(R.id.include_progress, R.id.listView);
		Bundle args = getIntent().getBundleExtra("data");
		// The intent must carry a "data" bundle. Its "type" value is a string that must parse as
		// an integer, or Integer.valueOf throws.
		uid = args.getString("id");
		type = Integer.valueOf(args.getString("type")).intValue();
		// Only type 2 sets the header from "tipname"; other types keep the layout's own title.
		if (type == 2) {
			TextView tv = (TextView) findViewById(R.id.tv_title);
			tv.setText(args.getString("tipname"));
		}
		
		setClickToFinish(R.id.iv_button_menu_back);
		
		listView.setSelector(R.drawable.activity_background);
		listView.setDividerHeight(0);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position is used directly as an index into itemList. The item's HTML5 URL, id and
		// pid are passed to the blog page.
		Bundle blogBundle = new Bundle();
		// 传递blogurl
		blogBundle.putString("blogurl", itemList.getItem(position).getHtml5Url());
		// 传tip的id
		blogBundle.putString("id", itemList.getItem(position).getId());
		// 传递blog的pid
		blogBundle.putInt("pid", itemList.getItem(position).getPid());
		
		IntentHelper.startActivityWithData(this, blogBundle, EveryDayActivity.class, -1);
	}

}
