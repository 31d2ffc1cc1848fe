/*
 * Shows a paged list of circles and opens a circle's detail screen when a row is tapped. Request
 * parameters are built in map, and the loader is restarted under loaderId. SocialSoLoaderCallbacks
 * reads map when it creates the loader, appends results to socialList, and writes back hasMore,
 * page and needsRefresh. It then calls updateHasMore, which binds or refreshes the adapter.
 * Because of this, map must be filled before every restartLoader call.
 */
package com.zalvolor.ui.acitivty.social.socialso;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout.LayoutParams;
import android.widget.Toast;

import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.entities.SocialSoItemListBean;
import com.zalvolor.ui.adapter.SocialSoAdapter;
import com.zalvolor.ui.acitivty.base.comment.ListBaseFragment;
import com.zalvolor.ui.acitivty.social.square.SocialDetailActivity;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
public final class SocialSoListFragment<T>  extends ListBaseFragment implements OnItemClickListener{
	private BaseAdapter adapter;
	SocialSoItemListBean socialList = new SocialSoItemListBean();
	/**
	 * Rebuilt from scratch before each request, since the callbacks pass this same map to
	 * SocialSearchLoader when the loader is created.
	 */
	Map<String,String> map = new HashMap<String, String>();
	/**
	 * Starts at 1, and loadData raises it before asking. The callbacks lower it again on a non-1
	 * status, so the next loadData asks for the same page. For example, page 1 becomes 2, a
	 * failing status sets it back to 1, and the next scroll asks for 2 again.
	 */
	int page = 1;
	private int size =10;   
	private final int loaderId = 100002;
	boolean hasMore = true;
	/**
	 * Set by the callbacks when a load returns no response. onResume consumes it.
	 */
	boolean needsRefresh=false;
	
	protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new SocialSoLoaderCallbacks(this);

	@Override
	protected void loadData() {
		if(!hasMore){
			Toast.makeText(mContext, "暂无更多",Toast.LENGTH_SHORT).show();
			stopRefresh();
		}else{
			page+=1;
			map.clear();
			map.put("page", String.valueOf(page));
			map.put("size", String.valueOf(size));
			map.put("circleid", "1");
			// With no args the loader's fresh flag stays false, so the new page is appended to the
			// existing items.
			getActivity().getSupportLoaderManager().restartLoader(loaderId,null, loaderCallbacks);
		}
	}
	@Override
	protected void updateHasMore(boolean has) {
		prepareLayout();
		if(adapter==null){
			// The adapter is given the items list that the callbacks add to, so
			// notifyDataSetChanged is enough to show new rows.
			adapter = new SocialSoAdapter(getActivity(),socialList.getItems(),listView);
			listView.setAdapter(adapter);
		}else{
			if(listView.getAdapter()==null){
				listView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}
		if(socialList!=null && socialList.getSize()==0){
			showEmptyHint("暂无圈子");
		}else{
			showContent();
		}
		super.updateHasMore(has);
	}
	@Override
	public final void refresh() {
		hasMore = true;
		map.clear();
		page = 1;
		map.put("page", String.valueOf(page));
		map.put("size", String.valueOf(size));
		map.put("circleid", "1");
		Bundle b = new Bundle();
		b.putBoolean("fresh", true);
		// fresh=true makes the callbacks clear the current items before page 1 is added.
		getActivity().getSupportLoaderManager().restartLoader(loaderId,b, loaderCallbacks);
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		Bundle b = new Bundle();
		// pos is used directly as an index into socialList because this list adds no header row.
		// type 1 tells SocialDetailActivity to load in circle mode.
		b.putString("Title", socialList.getItem(pos).getGroupName());
		b.putString("GroupId", String.valueOf(socialList.getItem(pos).getId()));
		b.putInt("type", 1);
		IntentHelper.startActivityWithBundle(getActivity(), b, SocialDetailActivity.class);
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
	public void onResume() {
		super.onResume();
		if(needsRefresh){
			refresh();
			// Cleared only after refresh has restarted the loader, so the next resume does not
			// reload again.
			needsRefresh=false;
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The cast requires refreshListView to sit in a FrameLayout. The margins and divider
		// height are raw pixels.
		LayoutParams lay = (LayoutParams) refreshListView.getLayoutParams();
		lay.leftMargin = 15;
		lay.rightMargin = 15;
		listView.setDivider(null);
		listView.setDividerHeight(10);
	}
}
