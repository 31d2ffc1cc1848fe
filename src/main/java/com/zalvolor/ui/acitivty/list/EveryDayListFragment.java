/*
 * Lists a user's articles page by page through loader 10001, with pull-to-refresh and next-page
 * loading. refresh and loadData rebuild map with page, size and userid, and
 * EveryDayLoaderCallbacks passes that map and the items list itself to an EveryDayLoader. The
 * callbacks never add rows; they only redraw through updateHasMore and adjust hasMore and
 * pageIndex. Tapping a row opens EveryDayActivity with the article and its share data.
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
import com.zalvolor.domain.share.SocialShareEntity;
import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.entities.PicBean;
import com.zalvolor.ui.acitivty.erverday.EveryDayActivity;
import com.zalvolor.ui.acitivty.erverday.EveryDayListActivity;
import com.zalvolor.ui.acitivty.base.comment.ListBaseFragment;
import com.zalvolor.ui.adapter.EveryDayAdapter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class EveryDayListFragment<T> extends ListBaseFragment implements AdapterView.OnItemClickListener {
	private final int loaderId = 10001;
	/**
	 * Passed by reference to the loader and the adapter, so rows show after notifyDataSetChanged
	 * without being copied.
	 */
	LinkedList<EveryDayItemBean> items = new LinkedList<EveryDayItemBean>();
	private BaseAdapter adapter;
	Map<String , String> map = new HashMap<String ,String>();
	int pageIndex = 1 ;
	private int size = 10 ;//每页显示条数
	boolean hasMore = true ;
	/**
	 * Passed unchanged to EveryDayLoader; nothing here changes it from 1.
	 */
	int type = 1 ;
	protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new EveryDayLoaderCallbacks(this);
	String userid;
    /**
     * The no-argument constructor leaves userid null, so requests then carry a null userid.
     */
    public EveryDayListFragment(String userid){
        this.userid=userid;
    }

    public EveryDayListFragment(){

    }


	@Override
	protected final void updateHasMore(boolean hasMore) {
		prepareLayout();
		// The adapter is built once over items and set to EveryDayListActivity's social view type.
		if (adapter == null ) {
			adapter = new EveryDayAdapter(getActivity(), items);
			((EveryDayAdapter) adapter).setViewType(EveryDayListActivity.typeSocial);
			listView.setAdapter(adapter);
		}else{
			if (listView.getAdapter() == null )listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		if (items != null && items.size() == 0) {//显示暂无数据
			showEmptyHint("暂无文章");
		}else {
			showContent();
		}
		super.updateHasMore(hasMore);
	}

    @Override
    protected final void loadData() {
        if (!hasMore){
            Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
            stopRefresh();
        }else{
            // Advanced before the request; the callbacks step it back on a failed load.
            pageIndex++;
            map.clear();
            map.put("page", String.valueOf(pageIndex));
            map.put("size", String.valueOf(size));
            map.put("userid",userid);

            getActivity().getSupportLoaderManager().restartLoader(loaderId, null, loaderCallbacks);
        }
    }

	@Override
	public final void refresh() {
		hasMore = true;
		map.clear();
		pageIndex = 1;
		map.put("page", String.valueOf(pageIndex));
		map.put("size", String.valueOf(size));
		map.put("userid",userid);

		Bundle bundle = new Bundle();
		bundle.putBoolean("fresh", true);
		// The fresh flag marks this load as a refresh for EveryDayLoader; loadData passes none.
		getActivity().getSupportLoaderManager().restartLoader(loaderId, bundle, loaderCallbacks);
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

	/**
	 * The row at position supplies the article URL, id and pid, and the share entity, all in one
	 * bundle under the "data" extra.
	 */
	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Bundle b = new Bundle();
		// The webUrl is passed both as "blogurl" and as the share URL below.
		b.putString("blogurl", items.get(position).getWebUrl());
		b.putString("id", items.get(position).getId());
		b.putInt("pid", items.get(position).getPid());
		Intent intent = new Intent(getActivity(), EveryDayActivity.class);
		SocialShareEntity entity = new SocialShareEntity();
		entity.setContent(items.get(position).getSubject());
		// Only the first picture becomes the share image; with no pictures the image URL stays
		// unset.
		if(items.get(position).getPictures() != null && items.get(position).getPictures().size() > 0){
			entity.setImageUrl(((PicBean) items.get(position).getPictures().get(0)).url);
		}
		entity.setUrl(items.get(position).getWebUrl());
		entity.setTitle(items.get(position).getTitle());
		b.putSerializable("bean", entity);
		intent.putExtra("data", b);
		startActivity(intent);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The cast requires refreshListView to sit in a FrameLayout; any other parent throws
		// ClassCastException.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) refreshListView.getLayoutParams();
		lp.leftMargin = 15;
		lp.rightMargin = 15;
		listView.setDivider(null);
		listView.setDividerHeight(10);
		listView.setSelector(getResources().getDrawable(selectorRes));
	}
}
