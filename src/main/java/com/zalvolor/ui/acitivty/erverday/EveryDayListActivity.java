/*
 * Shows a paged, tabbed article list with main category tabs, optional sub-category tabs, a banner
 * gallery and a search box above a pull-to-refresh list. Setup happens in onResume rather than
 * onCreate: while the list is empty and not in search mode, it binds the views and either starts
 * the category loader or parses cached category JSON and starts the list loader. Parsed categories
 * and sub-categories set mainCategoryId, type and subCategoryId. onRefreshData and onLoadMore copy
 * these into the shared map with page, limit and city before restarting loader 273, and
 * onLoadComplete then picks an adapter that matches type. Tab selection resets the filter flags
 * and restarts loaders, while banner and item taps route through openItem or the open*List methods
 * to other screens.
 */
package com.zalvolor.ui.acitivty.erverday;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.bean.view.adapter.BannerAdapter;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.entities.EveryDayItemListBean;
import com.zalvolor.entities.SocialHotItemBean;
import com.zalvolor.ui.adapter.EveryDayAdapter;
import com.zalvolor.ui.acitivty.GoGoActivity;
import com.zalvolor.ui.acitivty.TopicDetailActivity;
import com.zalvolor.ui.acitivty.WebActivity;
import com.zalvolor.ui.acitivty.arownumber.ARowNumberMainActivity;
import com.zalvolor.ui.acitivty.arownumber.ShakeActivity;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.zalvolor.ui.acitivty.life.LifeFashionBusinessDetailActivity;
import com.zalvolor.ui.acitivty.life.LifeFoodBusinessDetailActivity;
import com.zalvolor.ui.acitivty.life.LifeGoodsDetailActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;
import com.zalvolor.ui.widgets.EveryDayListAdapter;
import com.zalvolor.ui.widgets.ImageGallery;
import com.zalvolor.ui.widgets.OnTabSelectedListener;
import com.zalvolor.ui.widgets.TabLineIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, tab and list-item listener: the main tabs call onTabSelected here, while
 * the sub tabs report to subTabListener.
 */
public class EveryDayListActivity<T> extends BaseListFragmentActivity implements
		View.OnClickListener, OnTabSelectedListener,
		android.widget.AdapterView.OnItemClickListener {
	/**
	 * Page size sent as the limit parameter on every list request, ten items per page.
	 */
	private static int limit = 10;
	/**
	 * Category ids compared against type and mainCategoryId: typeArticle selects
	 * EveryDayListAdapter, typeDay adds the all sub-tab and the date filter, typeSocial widens
	 * dividers, and typeSearch marks the local search tab.
	 */
	public static String typeArticle = "283";
	public static String typeSocial = "284";
	public static String typeDay = "236";
	/**
	 * Adapter last created by onLoadComplete, kept so a later load can reuse it while its class
	 * still matches type.
	 */
	private BaseAdapter listAdapter;
	public static String typeOther = "231";
	public static String typeSearch = "-1";
	/**
	 * Its item list is passed to each adapter onLoadComplete creates, and its size drives the
	 * empty text and the setup check in onResume.
	 */
	EveryDayItemListBean data = new EveryDayItemListBean();
	/**
	 * Query parameters for the list request, cleared and rebuilt by onRefreshData and onLoadMore
	 * before loader 273 restarts.
	 */
	Map<String, String> map = new HashMap<String, String>();
	TabLineIndicator mainTabs, subTabs;
	LinearLayout dotLayout;
	ImageGallery bannerGallery;
	BannerAdapter bannerAdapter;
	List banners;
	/**
	 * Tab items stored as maps with id and name keys; after a successful parse, categories ends
	 * with the search entry.
	 */
	ArrayList<HashMap<String, String>> categories, subCategories;
	/**
	 * One-based page number, reset to 1 on refresh and raised by onLoadMore.
	 */
	int page = 1;
	private int size = 10;
	/**
	 * type is the pid sent with list requests and also picks the adapter, while mainCategoryId is
	 * the selected main tab id; they start as article and 0 until parsing sets them.
	 */
	String type = typeArticle, mainCategoryId = "0", subCategoryId = "0",
			subCategoryJson = null;
	private String tag, dateTime;
	/**
	 * hasMore blocks onLoadMore when false and is reset on refresh, and firstSubLoad lets the
	 * first sub-category parse skip the auto refresh.
	 */
	boolean hasMore = true, firstSubLoad = true;
	private String cityId = "0";

	String keyword;
	private RelativeLayout searchLayout;
	EditText searchInput;
	private Button searchButton;
	RelativeLayout subjectLayout;
	private boolean loading = false;

	Handler mHandler = new EveryDayListHandler(this);


	OnTabSelectedListener subTabListener = new CategorySelectListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the layout is set here, so the view fields stay null until onResume binds them.
		setContentView(R.layout.everydaylistview_layout);
		WaitForLocationThread mWaitForLocationThread = new WaitForLocationThread(
				this);
		mWaitForLocationThread.start();
	}

	protected LoaderManager.LoaderCallbacks loaderCallbacks = new EveryDayListLoaderCallbacks(this);

	/**
	 * Ids passed to restartLoader for list, category, main-category and sub-category loads;
	 * refresh and load-more use 273 instead.
	 */
	final int loaderList = 1, loaderCategory = 2, loaderMainCategory = 3, loaderSubCategory = 4;
	/**
	 * Category response JSON; while it is empty, onResume fetches categories instead of parsing.
	 */
	String categoryJson = null;

	void resetDateSelected() {
		dateSelected = false;
	}

	// rebuild the page indicator dots below the banner
	void updateBannerDots(int position) {
		if (dotLayout.getChildCount() > 0) {
			dotLayout.removeAllViews();
		}
		// Example: three banners with position 1 give three dots with only the middle one enabled,
		// and a single banner gets no dots because more than one is required.
		if (banners.size() > 1) {
			for (int i = 0; i < banners.size(); i++) {
				ImageView dot = new ImageView(this);
				dot.setImageResource(R.drawable.social_square_point_select);
				dot.setEnabled(position == i);
				dotLayout.addView(dot);
			}
		}
	}

	void resetTagSelected() {
		tagSelected = false;
	}

	void resetDateTimeSelected() {
		dateTimeSelected = false;
	}

	/**
	 * Rebuilds categories from categoryJson, making the first entry's id the current
	 * mainCategoryId and appending a search tab with id typeSearch. It then fills the main tabs
	 * and restarts the main-category loader, so mainTabs must already be bound by onResume.
	 */
	final void parseCategories() {
		if (categories == null) {
			categories = new ArrayList<HashMap<String, String>>();
		} else
			categories.clear();
		try {
			// A return inside the try leaves categories cleared but skips setItems and the loader
			// restart below, whereas a JSONException still reaches them with whatever was parsed.
			if (TextUtils.isEmpty(categoryJson)) {
				return;
			}
			JSONObject jsonObject = new JSONObject(categoryJson);
			if (jsonObject.optInt("status") != 1) {
				return;
			}
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			if (jsonArray != null && jsonArray.length() > 0) {
				int len = jsonArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject obj = (JSONObject) jsonArray.get(i);
					HashMap<String, String> item = new HashMap<String, String>();
					if (i == 0) {
						// optInt yields 0 for a missing id, so a first entry without one sets
						// mainCategoryId to 0.
						mainCategoryId = obj.optInt("id") + "";
					}
					item.put("id", obj.optInt("id") + "");
					item.put("name", obj.optString("category_name"));
					categories.add(item);

				}

				// add search type
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("id", typeSearch);
				item.put("name", "搜索");
				categories.add(item);
			}

		} catch (JSONException e) {
			Logger.logError(e.getMessage());
		}
		mainTabs.setItems(categories);
		getSupportLoaderManager().restartLoader(loaderMainCategory, null,
				loaderCallbacks);
	}

	// show the banner gallery when there are banners, otherwise hide it
	void setupBanner() {
		if (banners != null && banners.size() != 0) {
			findViewById(R.id.lv_addsbaner).setVisibility(View.VISIBLE);
			findViewById(R.id.bt_removebaner).setVisibility(View.VISIBLE);
			// Each banner is cast to BannerItem, so the list must hold only that type.
			ArrayList<String> imageUrls = new ArrayList<String>();
			for (int i = 0; i < banners.size(); i++) {
				imageUrls.add(((BannerItem) banners.get(i)).img);
			}
			int width = GoGoApp.getInstance().getDisplayMetrics().widthPixels;
			// The gallery is full screen width by 70dp high, with the height converted to pixels
			// for the adapter.
			int height = ScreenUtils.dip2px(mContext, 70.0F);
			bannerAdapter = new BannerAdapter(mContext, imageUrls, sessionManager,
					width, height);
			bannerGallery.setAdapter(bannerAdapter);
			bannerGallery.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
			bannerGallery.setOnItemClickListener(new ItemClickListener(this));
			findViewById(R.id.bt_removebaner).setOnClickListener(
					new BannerCloseListener(this));
		} else {
			findViewById(R.id.lv_addsbaner).setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds subCategories from subCategoryJson, where the first entry becomes type and
	 * subCategoryId. Under typeDay a leading all tab with an empty id is added instead, and both
	 * values reset to 0. Sub tabs are shown only when entries exist, and parses after the first
	 * that pass the status check also auto refresh.
	 */
	void parseSubCategories() {
		if (subCategories == null) {
			subCategories = new ArrayList<HashMap<String, String>>();
		}
		try {
			subCategories.clear();
			// Early returns skip setItems, setCurrentItem and the firstSubLoad handling, so the
			// tabs are not updated from the now empty list.
			if (TextUtils.isEmpty(subCategoryJson)) {
				return;
			}
			JSONObject jsonObject = new JSONObject(subCategoryJson);
			if (jsonObject.optInt("status") != 1) {
				return;
			}
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			if (jsonArray != null && jsonArray.length() > 0) {
				int len = jsonArray.length();
				// the day category starts with an "all" tab
				if (mainCategoryId.equals(typeDay)) {
					HashMap<String, String> item = new HashMap<String, String>();
					item.put("id", "");
					item.put("name", "全部");
					subCategories.add(item);
				}
				for (int i = 0; i < len; i++) {
					JSONObject obj = (JSONObject) jsonArray.get(i);
					HashMap<String, String> item = new HashMap<String, String>();
					if (i == 0) {
						type = obj.optInt("id") + "";
						subCategoryId = obj.optInt("id") + "";
					}
					item.put("id", obj.optInt("id") + "");
					item.put("name", obj.optString("category_name"));
					subCategories.add(item);
				}
				if (mainCategoryId.equals(typeDay)) {
					type = "0";
					subCategoryId = "0";
				}
				subTabs.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			// A partial parse is discarded so the tabs never show half a list.
			subCategories.clear();
			Logger.logError(e.getMessage());
		}
		subTabs.setItems(subCategories);
		if (!subCategories.isEmpty()) {
			subTabs.setCurrentItem(0);
		}
		// The first parse only clears the flag, and later ones refresh the list 200 ms after the
		// tabs change.
		if (firstSubLoad) {
			firstSubLoad = false;
		} else {
			pullRefreshListView.autoRefresh(200L);
		}
	}

	void markOpenedDetail() {
		openedDetail = true;
	}

	@Override
	public void onClick(View v) {

	}


	boolean dateSelected = false, tagSelected = false, dateTimeSelected = false;

	/**
	 * Chooses EveryDayListAdapter when type is article and EveryDayAdapter otherwise, reusing the
	 * current adapter only when its class still fits. It then sets the empty text, scroll position
	 * and divider height before the base class finishes.
	 */
	@Override
	public final void onLoadComplete(boolean success){
		hideLoadingView();
		if (listAdapter == null) {
			if (type.equals(typeArticle)) {
				listAdapter = new EveryDayListAdapter(this, data.getItems());
			} else {
				listAdapter = new EveryDayAdapter(this, data.getItems());
			}
			if (listAdapter instanceof EveryDayAdapter) {
				((EveryDayAdapter) listAdapter).setViewType(mainCategoryId);
			}
			listView.setAdapter(listAdapter);
		} else {

			BaseAdapter curAdapter = null;
			// A ListView with headers or footers wraps its adapter, so the real adapter is
			// unwrapped before its class is checked.
			if (listView.getAdapter() instanceof HeaderViewListAdapter) {
				curAdapter = (BaseAdapter) ((HeaderViewListAdapter) listView
						.getAdapter()).getWrappedAdapter();
			} else {
				curAdapter = (BaseAdapter) listView.getAdapter();
			}

			if ((type.equals(typeArticle) && curAdapter instanceof EveryDayListAdapter)
					|| ((!type.equals(typeArticle)) && curAdapter instanceof EveryDayAdapter)) {
				if (listAdapter instanceof EveryDayAdapter) {
					((EveryDayAdapter) listAdapter).setViewType(mainCategoryId);
				}
				listAdapter.notifyDataSetChanged();
			} else {
				if (type.equals(typeArticle)) {
					listAdapter = new EveryDayListAdapter(this, data.getItems());
				} else {
					listAdapter = new EveryDayAdapter(this, data.getItems());
				}
				if (listAdapter instanceof EveryDayAdapter) {
					((EveryDayAdapter) listAdapter).setViewType(mainCategoryId);
				}
				listView.setAdapter(listAdapter);
			}
		}

		// The empty text depends on type, with article, search and other categories each getting
		// their own message.
		if (data != null && data.getSize() == 0) {

			if (type.equals(typeArticle)) {
				showEmptyText("暂无文章");

			} else if (type.equals(typeSearch)) {
				showEmptyText("暂无搜索结果");
			} else {
				showEmptyText("暂时没有文章");

			}

		} else {
			hideEmptyText();
		}
		// Only the first page scrolls back to the top, so load-more pages keep their position.
		if (page == 1) {
			listView.setSelection(0);
		}
		listView.setSelector(R.drawable.activity_background);
		listView.setDivider(null);
		// Article lists and the social main category get 30-pixel gaps between rows, and all
		// others get none.
		if (type.equals(typeArticle) || mainCategoryId.equals(typeSocial)) {
			listView.setDividerHeight(30);
		} else {
			listView.setDividerHeight(0);
		}
		super.onLoadComplete(success);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {

	}

	boolean openedDetail = false;

	@Override
	protected void onPause(){
		super.onPause();
	}

	
	/**
	 * Dispatches on the numeric code parsed from mainCategoryId, building the extras each target
	 * screen reads from the item's id and url, starting that screen and marking openedDetail.
	 */
	protected final void openItem(BannerItem item, String mainCategoryId) {
		switch (Integer.parseInt(mainCategoryId)) {
		case 1: {
			Bundle data;
			data = new Bundle();
			data.putString("blogurl", item.url);
			data.putString("id", item.id);

			Intent intent = new Intent(mContext, EveryDayActivity.class);
			intent.putExtra("data", data);
			startActivity(intent);

		}
			openedDetail = true;

			break;
		case 2: {
			Bundle data;
			data = new Bundle();
			SocialHotItemBean s = new SocialHotItemBean();
			s.setId(item.id);
			s.setShareUrl(item.url);
			s.setPageUrl(item.url);
			data.putParcelable("socialbean", s);
			IntentHelper.startActivityWithData(this, data,
					TopicDetailActivity.class, -1);
		}
			openedDetail = true;
			break;
		case 3: {
			Bundle data;
			data = new Bundle();
			data.putInt("pid", 256);
			data.putString("id", item.id);
			data.putString("blogurl", item.url);

			IntentHelper.startActivityWithData(this, data,
					GoGoActivity.class, -1);
		}
			openedDetail = true;
			break;
		case 4: {
			
			IntentHelper.startActivityWithData(this, null,
					ARowNumberMainActivity.class, -1);
		}
			openedDetail = true;
			break;
		case 5: {
			Intent intent = new Intent(mContext,
					LifeFoodBusinessDetailActivity.class);
			intent.putExtra("busid", item.id);
			startActivity(intent);
		}
			openedDetail = true;
			break;

		case 6: {
			Intent intent = new Intent(mContext,
					LifeFashionBusinessDetailActivity.class);
			intent.putExtra("busid", item.id);
			startActivity(intent);
		}
			openedDetail = true;
			break;
		case 7: {
			Bundle data = new Bundle();
			data.putString("goodsid", item.id);
			data.putInt("type", 1);
			Intent intent = new Intent(mContext, LifeGoodsDetailActivity.class);
			intent.putExtra("data", data);
			startActivity(intent);
		}
			openedDetail = true;
			break;
		case 8: {
			Bundle data = new Bundle();
			data.putString("goodsid", item.id); 
			data.putInt("type", 1);
			Intent intent = new Intent(mContext, LifeGoodsDetailActivity.class);
			intent.putExtra("data", data);
			startActivity(intent);
		}
			openedDetail = true;
			break;
		case 9: {
			Bundle data = new Bundle();
			data.putString("id", item.id);
			data.putString("title", "专辑");
			Intent intent = new Intent(mContext, CommentActivity.class);
			intent.putExtra("data", data);
			startActivity(intent);
		}
			openedDetail = true;
			break;
		// Code 10 needs a signed-in user; otherwise the login screen starts with request code 4,
		// and openedDetail is set either way.
		case 10: {
			Bundle data = new Bundle();
			if (GoGoApp.getInstance().isLoggedIn()) {
				IntentHelper.startActivityWithData(this, null,
						ShakeActivity.class, -1);
			} else {
				Intent intent = new Intent(mContext, LoginActivity.class);
				intent.setAction("com.zalvolor.login_default");
				startActivityForResult(intent, 4);
			}
		}
			openedDetail = true;
			break;

		// Any other code, such as -1, opens the item's url in WebActivity.
		default: {
			Intent intent = new Intent(mContext, WebActivity.class);
			intent.putExtra("url", item.url);
			startActivity(intent);
		}
			openedDetail = true;
			break;
		}
	}

	@Override
	public final void onTabSelected(int index) {
		// Clears the three filter flags, and the tab's id then becomes both type and
		// mainCategoryId.
		dateSelected = false;
		dateTimeSelected = false;
		tagSelected = false;
		type = categories.get(index).get("id");
		// Search mode hides the sub tabs and empties the list locally, then calls onLoadComplete
		// to show the no-results text without making any request.
		if (type.equals(typeSearch)) {
			keyword = "";
			searchInput.setText("");
			mainCategoryId = categories.get(index).get("id");
			searchLayout.setVisibility(View.VISIBLE);
			subTabs.setVisibility(View.GONE);

			data.getItems().clear();
			onLoadComplete(true);
		} else {
			searchLayout.setVisibility(View.GONE);
			mainCategoryId = categories.get(index).get("id");
			// The day category also reloads its sub-categories before the main-category loader
			// restarts.
			if (mainCategoryId.equals(typeDay)) {
				getSupportLoaderManager().restartLoader(loaderSubCategory,
						null, loaderCallbacks);
			}
			getSupportLoaderManager().restartLoader(loaderMainCategory, null,
					loaderCallbacks);
		}
	}

	/**
	 * Opens the more-list screen filtered by tag under the current main category.
	 */
	public final void openTagList(String tag) {
		Intent intent = new Intent(mContext, EveryDayMoreListActivity.class);
		intent.putExtra("mainCategory", mainCategoryId);
		intent.putExtra("Tag", tag);
		startActivity(intent);

	}

	/**
	 * Fills and shows the subject panel, then posts HideViewRunnable to run 3 seconds later
	 * through a new Handler on the calling thread's looper.
	 */
	public final void showSubject(String time, String name, String intro) {
		TextView t = (TextView) findViewById(R.id.tvSubTime);
		t.setText(time);
		t = (TextView) findViewById(R.id.tvSubName);
		t.setText(name);
		t = (TextView) findViewById(R.id.tvSubIntro);
		t.setText(intro);
		subjectLayout = (RelativeLayout) findViewById(R.id.rlSubject);
		subjectLayout.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new HideViewRunnable(this), 3000);
	}

	/**
	 * Under the day category this marks the date as chosen before the list refreshes 200 ms later.
	 */
	public final void onSubjectChanged() {
		if (mainCategoryId.equals(typeDay)) {
			dateSelected = true;
		}
		pullRefreshListView.autoRefresh(200L);
	}

	// show qcrg tag list
	public final void openQcrgList() {
		// Sends isQCRG true with onSubjectDaySelect false, the reverse of openDateList.
		Intent intent = new Intent(mContext, EveryDayMoreListActivity.class);
		intent.putExtra("mainCategory", mainCategoryId);
		intent.putExtra("onSubjectDaySelect", false);
		intent.putExtra("isQCRG", true);

		startActivity(intent);
	}

	/**
	 * Opens the more-list screen for one category, with its name shown as the title.
	 */
	public final void openCategoryList(String categoryId, String name) {
		Intent intent = new Intent(mContext, EveryDayMoreListActivity.class);
		intent.putExtra("mainCategory", mainCategoryId);
		intent.putExtra("title", name);
		intent.putExtra("categoryId", categoryId);
		startActivity(intent);

	}

	/**
	 * Opens the more-list screen for a single date and day name under the current main category.
	 */
	public final void openDateList(String datetime, String dayname) {
		Intent intent = new Intent(mContext, EveryDayMoreListActivity.class);
		intent.putExtra("mainCategory", mainCategoryId);
		intent.putExtra("dateTime", datetime);
		intent.putExtra("dayname", dayname);
		intent.putExtra("onSubjectDaySelect", true);
		intent.putExtra("isQCRG", false);

		startActivity(intent);

	}

	/**
	 * Advances page and rebuilds map for the next request, and in search mode with no keyword the
	 * page is rolled back so the count stays in step.
	 */
	@Override
	public final void onLoadMore() {
		if (!hasMore) {
			Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
			stopLoadingAnimation();
		} else {
			// Example: after a refresh page is 1, so the first load-more sends page 2 with pid set
			// to type, a limit of 10, the stored city and any tag or date filters.
			page += 1;
			map.clear();
			// Search requests send pid 0 plus the keyword instead of the category pid.
			if (mainCategoryId.equals(typeSearch)) {
				if (TextUtils.isEmpty(keyword)) {
					page -= 1;
					stopLoadingAnimation();
					return;
				}
				map.put("keyword", keyword);
				map.put("pid", "0");
			} else {
				map.put("pid", type);
			}
			map.put("limit", String.valueOf(limit));
			map.put("cityid",
					PreferenceUtil.getString(mContext, "city_id", "248"));
			map.put("page", String.valueOf(page));
			if(tagSelected){
				map.put("tag", tag);
			}
			// date_time is sent only for the day category and only once a date time has been
			// selected.
			if(mainCategoryId.equals(typeDay)&&dateTimeSelected){
				map.put("date_time", dateTime);
			}
			getSupportLoaderManager().restartLoader(273,
					null, loaderCallbacks);
		}
	}

	/**
	 * Starts over at page 1 with hasMore restored, and the fresh flag in args sets this apart from
	 * load-more, which passes null.
	 */
	@Override
	public final void onRefreshData() {
		hasMore = true;
		map.clear();
		page = 1;
		map.put("limit", String.valueOf(limit));
		if (mainCategoryId.equals(typeSearch)) {
			// An empty search keyword skips the request and just shows the empty search state.
			if (TextUtils.isEmpty(keyword)) {
				onLoadComplete(true);
				return;
			}
			map.put("keyword", keyword);
			map.put("pid", "0");

		} else {
			map.put("pid", type);
		}
		map.put("cityid",
				PreferenceUtil
						.getString(mContext, "city_id", "248"));
		map.put("page", String.valueOf(page));
		if(tagSelected){
			map.put("tag", tag);
		}
		if(mainCategoryId.equals(typeDay)&&dateTimeSelected){
			map.put("date_time", dateTime);
		}
		Bundle args = new Bundle();
		args.putBoolean("fresh", true);
		getSupportLoaderManager().restartLoader(273,
				args, loaderCallbacks);
	}

	/**
	 * Reports every key-down as unhandled without calling the Activity's own onKeyDown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Setup runs only while the list is empty and not in search mode, so returning to a filled
		// list does not rebind views or reload categories.
		if (!type.equals(typeSearch) && data != null && data.getSize() == 0)
		{
			showLoadingWithCancel("加载中....",true);
			cityId = PreferenceUtil.getString(mContext, "city_id", "248");
			initEmptyList(R.id.include_progress, R.id.listView);
			mainTabs = (TabLineIndicator) findViewById(R.id.lv_maintype);
			mainTabs.setOnTabReselectedListener(this);
			subTabs = (TabLineIndicator) findViewById(R.id.lv_subtype);
			subTabs.enableSubMode();
			subTabs.setOnTabReselectedListener(subTabListener);
			bannerGallery = (ImageGallery) findViewById(R.id.ig_addsbaner);
			searchLayout = (RelativeLayout) findViewById(R.id.rlSearch);
			searchInput = (EditText) findViewById(R.id.etSearch);
			searchButton = (Button) findViewById(R.id.btnSearch);
			dotLayout = (LinearLayout) findViewById(R.id.layout_dot);
			searchButton.setOnClickListener(new SearchClickListener(this));
			setListLeftMargin(15);
			setListRightMargin(15);
			setListTopMargin();

			// Without cached category JSON the category loader runs first; with it, the tabs are
			// rebuilt locally and the list loader starts directly.
			if (TextUtils.isEmpty(categoryJson)) {
				getSupportLoaderManager().restartLoader(loaderCategory, null,
						loaderCallbacks);
			} else {
				parseCategories();
				getSupportLoaderManager().restartLoader(loaderList, null,
						loaderCallbacks);
			}
		}
	}
}
