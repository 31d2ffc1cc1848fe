/*
 * Paged article list for one category, chosen by the "mainCategory" intent extra: a tag, a subject
 * day (a picked date or the "全城热GO" list), or a title category. onCreate reads the extras that
 * category needs and starts an auto refresh. onRefreshData and onLoadMore rebuild the shared
 * request map and restart loader 273 through MoreListLoaderCallbacks. onLoadComplete binds
 * itemListBean's items to an EveryDayAdapter2 and styles the list.
 */
package com.zalvolor.ui.acitivty.erverday;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.entities.EveryDayItemListBean;
import com.zalvolor.ui.adapter.EveryDayAdapter2;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;

import java.util.HashMap;
import java.util.Map;

public class EveryDayMoreListActivity<T> extends BaseListFragmentActivity{

	private boolean isSubjectDaySelect;
	private boolean isQcrg;
	private String dateTime;
	
	private BaseAdapter adapter;
	/**
	 * Page size sent as "limit" with every request.
	 */
	private static int limit = 10;
	
	/**
	 * The values compared with the "mainCategory" extra; an unmatched value sends only limit and
	 * page.
	 */
	public static String CATEGORY_DEFAULT = "283";
	public static String CATEGORY_TAG = "284";
	public static String CATEGORY_SUBJECT_DAY = "236";
    public static String CATEGORY_TITLE = "231";
	private String dayName;
	private String cityId = "0";
	/**
	 * Request parameters, cleared and rebuilt before each restartLoader(273, ...) call, so nothing
	 * carries over between requests.
	 */
	Map<String, String> map = new HashMap<String, String>();
	private String categoryId;
	TextView titleView;
	private String title;
	private String tag;
	/**
	 * 1-based page number: refresh resets it to 1, and each load-more adds one before building the
	 * request.
	 */
	int page = 1;
	private String mainCategory = "0";
	/**
	 * The adapter is built once on this bean's item list, so later loads must update that same
	 * list for notifyDataSetChanged to show them.
	 */
	EveryDayItemListBean itemListBean = new EveryDayItemListBean();
	protected LoaderManager.LoaderCallbacks loaderCallbacks = new MoreListLoaderCallbacks(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.everyday_more_list);
			titleView = (TextView)findViewById(R.id.more_list_title);
			
			Intent intent = getIntent();
			// "mainCategory" is required; without it the equals call below throws.
			mainCategory = intent.getStringExtra("mainCategory");
			if(mainCategory.equals(CATEGORY_TAG)){
				tag = intent.getStringExtra("Tag");
				
			}else if (mainCategory.equals(CATEGORY_SUBJECT_DAY)){
				// The date and day name are read only when a specific day was selected.
				isSubjectDaySelect = intent.getBooleanExtra("onSubjectDaySelect", false);
				if (isSubjectDaySelect){
					dateTime = intent.getStringExtra("dateTime");
				    dayName = intent.getStringExtra("dayname");
				}
				isQcrg = intent.getBooleanExtra("isQCRG", false);
			}else if(mainCategory.equals(CATEGORY_TITLE)){
				title = intent.getStringExtra("title");
				categoryId = intent.getStringExtra("categoryId");
			}
			
			// Falls back to "248" when no city has been stored.
			cityId = PreferenceUtil.getString(mContext, "city_id",
					"248");
			initEmptyList(R.id.moreinclude_progress, R.id.morelistView);
			// 设置位置
			setListLeftMargin(15);
			setListRightMargin(15);
			setListTopMargin();

			// Starts the first load once the list is set up, with a 200 ms delay passed in.
			pullRefreshListView.autoRefresh(200L);
			
	}


		@Override
		public final void onLoadComplete(boolean hasMore) {
		hideLoadingView();


		// The adapter is created on the first completion only; later completions just notify it.
		if (adapter == null) {
			adapter = new EveryDayAdapter2(EveryDayMoreListActivity.this,itemListBean.getItems());
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
			
	    if( itemListBean != null && itemListBean.getSize() == 0 ){
			showEmptyText("暂时没有文章");
		}else{
			hideEmptyText();
		}
			
		// Scrolls to the top after a refresh, but not after loading more.
		if(page == 1){
			listView.setSelection(0);
		}

		listView.setSelector(R.drawable.activity_background);
		listView.setDivider(null);
		listView.setDividerHeight(30);
		// The base class is called last, after the adapter and empty text are in place.
		super.onLoadComplete(hasMore);
		 }
		
		

		
		public void OnBack(View view){
			this.finish();
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}


		/**
		 * For the subject-day category, "全城热GO" is set after the day name, so isQcrg wins when
		 * both flags are on.
		 */
		public final void updateTitle() {
			if (mainCategory.equals(CATEGORY_TAG)) {
				titleView.setText(tag);
			}else if(mainCategory.equals(CATEGORY_SUBJECT_DAY)){
				if(isSubjectDaySelect && dayName!=null){
					titleView.setText(dayName);
				}
				if(isQcrg){
					titleView.setText("全城热GO");
				}
			}else if(mainCategory.equals(CATEGORY_TITLE)){
				titleView.setText(title);
			}
		}

		@Override
		protected final void onLoadMore() {
			// With no more data, the page number stays the same and no request is made.
			if (!hasMoreData) {
				Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
				stopLoadingAnimation();
			} else {
				// Incremented before the map is built: after the first page, the next call
				// requests page 2.
				page++;
				map.clear();
				// type codes: tag 0, selected day 1, the "全城热GO" list 2, title category 3. When a
				// day is selected and isQcrg is set, type becomes 2 while keyword stays the date.
				if(mainCategory.equals(CATEGORY_TAG)){
					map.put("type", "0");
					map.put("keyword", tag);
				}
				if(mainCategory.equals(CATEGORY_SUBJECT_DAY)){
					if(isSubjectDaySelect){
						map.put("keyword", dateTime);
						map.put("type", "1");
					}
					if(isQcrg){
						map.put("type", "2");
					}
				}
				if (mainCategory.equals(CATEGORY_TITLE)){
					map.put("type", "3");
					map.put("keyword", categoryId);
				}
				map.put("limit", limit+"");
				map.put("page", page+"");
				// Load-more passes null args, while refresh passes a Bundle with "fresh" set to
				// true.
				getSupportLoaderManager().restartLoader(273, null, loaderCallbacks);
			}
		}


		@Override
		protected final void onRefreshData() {
			// A refresh assumes more pages exist again and starts over from page 1.
			hasMoreData = true;
			map.clear();
			page = 1;
			if(mainCategory.equals(CATEGORY_TAG)){
				map.put("type", "0");
				map.put("keyword", tag);
			}
			if(mainCategory.equals(CATEGORY_SUBJECT_DAY)){
				if(isSubjectDaySelect){
					map.put("keyword", dateTime);
					map.put("type", "1");
				}
				if(isQcrg){
					map.put("type", "2");
				}
			}
			if (mainCategory.equals(CATEGORY_TITLE)){
				map.put("type", "3");
				map.put("keyword", categoryId);
			}
			map.put("limit", limit+"");
			map.put("page", page+"");
			Bundle args = new Bundle();
			args.putBoolean("fresh", true);
			getSupportLoaderManager().restartLoader(273, args, loaderCallbacks);

		}

}
