/*
 * Shows the current user's liked strategies as a paged list that can be refreshed. refresh()
 * resets paging to page 1 and restarts the loader with a fresh flag, and loadData() asks for the
 * next page; both fill the shared map with page, size and userId, which
 * LikedStrategyLoaderCallbacks reads to build its request. The callbacks parse the reply into
 * strategies, adjust page and hasMore, and call updateHasMore, which attaches or refreshes the
 * adapter and switches between the content and an empty hint. Clicking a row opens a detail screen
 * chosen by that row's type.
 */
package com.zalvolor.ui.acitivty.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.ShareInfoBean;
import com.zalvolor.ui.acitivty.base.comment.ListBaseFragment;
import com.zalvolor.ui.acitivty.life.LifeCircleMustEatActivity;
import com.zalvolor.ui.acitivty.life.LifeFashionStrategyDetailActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class LikedStrategyFragment<T> extends ListBaseFragment implements View.OnClickListener{
	
	/**
	 * Must match the case in LikedStrategyLoaderCallbacks, which builds a loader only for this id.
	 */
	private final int loaderId = 10004;
	
	protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks;
	
	/**
	 * These fields are package-private so the loader callbacks can append rows and roll back page,
	 * and the adapter can read the rows.
	 */
	LinkedList<ShareInfoBean> strategies;
	Map<String, String> map;
	int page;
	private int size;
	boolean hasMore;
	private BaseAdapter adapter;
	
	public LikedStrategyFragment() {
		super();
		strategies = new LinkedList<ShareInfoBean>();
		map = new HashMap<String, String>();
		page = 1;
		size = 10;
		hasMore = true;
		loaderCallbacks = new LikedStrategyLoaderCallbacks(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	protected void updateHasMore(boolean hasMore) {
		prepareLayout();
		// The adapter is created on the first result; later results only notify it, reattaching it
		// first if the list view has none.
		if (adapter == null) {
			adapter = new LikedStrategyAdapter(this);
			listView.setAdapter(adapter);
		}else{
			if(listView.getAdapter()==null)
				listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		if (strategies.size() == 0) {
			showEmptyHint("暂无收藏攻略");
		}else{
			showContent();
		}
		super.updateHasMore(hasMore);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void loadData() {
		if (!hasMore) {
			Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
			stopRefresh();
			return;
		}
		
		// Example: after refresh page is 1, so this call requests page 2. If that load fails, the
		// callbacks set page back to 1, and the next call asks for page 2 again.
		page++;
		map.clear();
		map.put("page", page + "");
		map.put("size", size + "");
		map.put("userId", UserSession.getUserId());
		
		getActivity().getSupportLoaderManager().restartLoader(loaderId, null, loaderCallbacks);
	}
	
	@Override
	public void refresh() {
		hasMore = true;
		map.clear();
		page = 1;
		map.put("page", page + "");
		map.put("size", size + "");
		map.put("userId", UserSession.getUserId());
		
		// The fresh flag reaches the DataTask, and the callbacks use it to clear strategies before
		// adding rows instead of appending to the old ones.
		Bundle arg = new Bundle();
		arg.putBoolean("fresh", true);
		
		getActivity().getSupportLoaderManager().restartLoader(loaderId, arg, loaderCallbacks);
	}
	
	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		Bundle bundle = new Bundle();
		// The strategy id is kept in the bean's image field and its type in thumbnail. Type 1
		// opens LifeCircleMustEatActivity and also passes the id as strategyId, type 2 opens
		// LifeFashionStrategyDetailActivity, and any other value only shows a toast.
		bundle.putString("districtId", strategies.get(position).image);
		String type = strategies.get(position).thumbnail;
		if("1".equals(type)){
			Intent intent = new Intent(getActivity(), LifeCircleMustEatActivity.class);
			intent.putExtra("strategyId", strategies.get(position).image);
			intent.putExtra("data", bundle);
			startActivityForResult(intent, 2);
		}else if("2".equals(type)){
			Intent intent =new Intent(getActivity(), LifeFashionStrategyDetailActivity.class);
			intent.putExtra("data", bundle);
			startActivityForResult(intent, 2);
		}else{
			Toast.makeText(getActivity(), "未知的商家类型", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FrameLayout.LayoutParams frameLayout= (FrameLayout.LayoutParams) refreshListView.getLayoutParams();
		frameLayout.leftMargin=15;
		frameLayout.rightMargin=15;
		frameLayout.topMargin=15;
		frameLayout.bottomMargin=15;
		
		listView.setDivider(null);
		listView.setDividerHeight(15);
		
        
		listView.setSelector(getResources().getDrawable(altSelectorRes));
	}
}
