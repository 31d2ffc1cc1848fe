/*
 * Shows a paged list of queue entries under a header that carries the user's current waiting
 * status and a banner of shake items. refresh resets paging to page 1 and restarts loader 273.
 * loadData advances the page and restarts the same loader, and both calls pass loaderCallbacks
 * with query parameters taken from the shared map. updateHasMore then builds or refreshes the
 * LineUpAdapter over listData and switches between the empty hint and the list, while bindHeader
 * inflates the header once and fills it from a CommentBean2. A broadcast receiver is registered in
 * onActivityCreated and must be unregistered in onDestroy.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.view.adapter.BannerAdapter;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.entities.CommentBean2;
import com.zalvolor.entities.SocialHotItemBean;
import com.zalvolor.entities.ShakeItemBean;
import com.zalvolor.ui.acitivty.GoGoActivity;
import com.zalvolor.ui.acitivty.TopicDetailActivity;
import com.zalvolor.ui.acitivty.WebActivity;
import com.zalvolor.ui.acitivty.base.comment.ListBaseFragment;
import com.zalvolor.ui.acitivty.erverday.CommentActivity;
import com.zalvolor.ui.acitivty.erverday.EveryDayActivity;
import com.zalvolor.ui.acitivty.life.LifeFashionBusinessDetailActivity;
import com.zalvolor.ui.acitivty.life.LifeFoodBusinessDetailActivity;
import com.zalvolor.ui.acitivty.life.LifeGoodsDetailActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;
import com.zalvolor.ui.adapter.list.LineUpAdapter;
import com.zalvolor.ui.widgets.ImageGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public final class ARowNumberListFragment<T> extends ListBaseFragment
		implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Context context;
	CommentBean2 listData = new CommentBean2();
	BaseAdapter listAdapter;
	/**
	 * Query parameters for loader 273. refresh and loadData clear and rebuild the map before each
	 * restart, so only what they put back carries into a request.
	 */
	Map<String, String> map = new HashMap<String, String>();

	/**
	 * Page currently requested. refresh sets it to 1 and each loadData adds one before loading, so
	 * the first loadData after a refresh asks for page 2.
	 */
	int pageNumber = 1;
	private int size = 10;
	/**
	 * When false, loadData shows the no-more toast and stops the refresh instead of requesting
	 * another page. refresh sets it back to true.
	 */
	boolean hasMore = true;
	private int type;
	private String id;

	private double mLatitude = 0.0;
	private double mLongitude = 0.0;

	RefreshReceiver successReceiver = null;

	
	/**
	 * Inflated once by bindHeader and then kept, so later binds reuse this header instead of
	 * adding another one to the list.
	 */
	View headerView = null;
	protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks;

	/**
	 * Both constructors run this one, so loaderCallbacks is set before any loader restart can use
	 * it.
	 */
	public ARowNumberListFragment() {
		this.loaderCallbacks = new QueueListLoaderCallbacks(this);

	}

	/**
	 * Sets type to 1, so onViewCreated leaves autoRefresh alone; only type 2 turns it off.
	 */
	public ARowNumberListFragment(Context context) {
		this();
		this.type = 1;
		this.id = null;
		this.context = context;
	}

	// Fills the list header with the queue status and the banner
	static void bindHeader(ARowNumberListFragment<?> fragment, CommentBean2 data) {
		// Null data changes nothing. The header must exist before the status or banner views are
		// looked up, so it is inflated and added to the list first.
		if (data != null) {
			if (fragment.headerView == null) {
				fragment.headerView = LayoutInflater.from(fragment.getActivity())
						.inflate(R.layout.arownumber_header_layout, null, false);
				fragment.listView.addHeaderView(fragment.headerView);
			}
			// The status row appears only when a store name is present and the count is nonzero.
			// It reads as the store name, then the count in red, then the words for tables
			// waiting, e.g. 3 tables ahead of you.
			if (data.getWaitingStoreName() != null && data.getWaitingCount() != 0) {
				fragment.headerView.findViewById(R.id.a_row_number_success_layout).setOnClickListener(fragment);
				fragment.headerView.findViewById(R.id.a_row_number_success_layout).setVisibility(View.VISIBLE);
				((TextView) fragment.headerView.findViewById(R.id.tx_row_number_success_name))
						.setText(Html.fromHtml("<font color=#373737>" + data.getWaitingStoreName()
								+ ":你前面还有 </font>"
								+ String.format("<font color=#ff4261>%s</font>", String.valueOf(data.getWaitingCount()))
								+ "<font color=#373737>桌等待 </font>"));
			} else {
				fragment.headerView.findViewById(R.id.a_row_number_success_layout).setVisibility(View.GONE);
			}
			// The items are stored in bannerItems, and their img fields, in the same order, become
			// the banner's image list.
			if (data.shakeItems != null && data.shakeItems.size() != 0) {
				fragment.bannerItems = data.shakeItems;
				ArrayList<String> imageUrls = new ArrayList<String>();
				for (int i = 0; i < fragment.bannerItems.size(); i++) {
					imageUrls.add(fragment.bannerItems.get(i).img);
				}
				fragment.setupBanner(imageUrls);
				fragment.headerView.findViewById(R.id.ly_row_number_wave_number).setOnClickListener(fragment);
				fragment.headerView.findViewById(R.id.ly_row_number_wave_number).setVisibility(View.VISIBLE);
			} else {
				fragment.headerView.findViewById(R.id.ly_row_number_wave_number).setVisibility(View.GONE);
			}
			// Uses height as updateHasMore last set it, or 0 if that has not run yet. The adapter
			// is created only once.
			if (fragment.listAdapter == null) {
				fragment.listAdapter = new LineUpAdapter(fragment.getActivity(), fragment.listData, fragment.height);
				fragment.listView.setAdapter(fragment.listAdapter);
			}
		}
	}

	private ImageGallery bannerGallery;
	LinearLayout bannerPointsLayout;
	ArrayList<ShakeItemBean> bannerItems;

	/**
	 * Needs headerView already inflated, since both the gallery and the dot row are found inside
	 * it.
	 */
	final void setupBanner(ArrayList<String> adlist) {
		this.bannerGallery = (ImageGallery) this.headerView
				.findViewById(R.id.ig_paihao_banner);
		this.bannerPointsLayout = (LinearLayout) this.headerView
				.findViewById(R.id.ly_banner_points);

		// Each banner page spans the full display width and is 131 dp tall.
		int screenWidth = GoGoApp.getInstance().getDisplayMetrics().widthPixels;
		int screenHeight = ScreenUtils.dip2px(mContext, 131.0f);
		BannerAdapter adapter = new BannerAdapter(mContext, adlist, cache,
				screenWidth, screenHeight);

		// Old dots are removed first so that rebinding does not stack a second set.
		this.bannerPointsLayout.removeAllViews();
		this.bannerGallery.setAdapter(adapter);
		this.bannerGallery.setOnItemClickListener(new ItemClickListener(this));
		this.bannerGallery.setOnItemSelectedListener(new PageIndicatorSelectedListener(
				this));
		if(adlist!=null){
        // Adds one dot per image with only the first enabled. A single image breaks out at once,
        // so 3 URLs give 3 dots and 1 URL gives none.
        for (int i = 0; i < adlist.size(); i++) {
			if (adlist.size() == 1) {
				break;
			}
			ImageView indicatorItem = new ImageView(getActivity());
			indicatorItem.setImageResource(R.drawable.social_square_point_select);
			indicatorItem.setEnabled(i == 0);
			bannerPointsLayout.addView(indicatorItem);
		}
		}
	}

	@Override
	protected final void updateHasMore(boolean hasMore) {
		prepareLayout();
		// Half of the first screen-size value minus 30 dp in pixels; for example, 1080 and 90 give
		// (1080 - 90) / 2 = 495.
		height =(ScreenUtils.getScreenSize(getActivity())[0] - ScreenUtils.dip2px(
				getActivity(), 30.0f)) / 2;
		// The adapter is created only once. Later calls reattach it if the list has lost it and
		// then notify, so the shared listData is redrawn in place.
		if (listAdapter == null) {
			listAdapter = new LineUpAdapter(getActivity(), listData,height);
			listView.setAdapter(listAdapter);
		}
		else {
			if (listView.getAdapter() == null) {
				listView.setAdapter(listAdapter);
			}
			listAdapter.notifyDataSetChanged();
		}
		// listData.stores must be non-null here. An empty page shows the "暂无数据" hint instead of
		// the list.
		if (listData != null && listData.stores.size() == 0){
			showEmptyHint("暂无数据");
		}else{
		  showContent();
		}

		// Only the first page scrolls the list back to the top; later pages keep the scroll
		// position.
		if (this.pageNumber == 1){
			listView.setSelection(0);
		
		}
		super.updateHasMore(hasMore);
	}

	int height;

	/**
	 * layoutType must parse as an integer, or parseInt throws NumberFormatException. Values 1 to
	 * 10 open specific screens with the bean's id or url, and any other value opens the url in
	 * WebActivity.
	 */
	protected final void handleItemAction(ShakeItemBean bean, String layoutType) {
		switch (Integer.parseInt(layoutType)) {
		case 1: {

			Bundle data = new Bundle();
			data.putString("blogurl", bean.url);
			data.putString("id", bean.id);
			Intent intent = new Intent(mContext, EveryDayActivity.class);
			intent.putExtra("data", data);
			startActivity(intent);
		}
			break;

		case 2: {
			Bundle data = new Bundle();

			SocialHotItemBean item = new SocialHotItemBean();
			item.setId(bean.id);
			item.setShareUrl(bean.url);
			item.setPageUrl(bean.url);
			data.putParcelable("socialbean", item);
			IntentHelper.startActivityWithData(getActivity(), data,
					TopicDetailActivity.class, -1);
		}
			break;

		case 3: {
			Bundle data = new Bundle();
			data.putInt("pid", 256);
			data.putString("id", bean.id);
			data.putString("blogurl", bean.url);
			IntentHelper.startActivityWithData(getActivity(), data,
					GoGoActivity.class, -1);

		}

			break;

		case 4: {

			IntentHelper.startActivityWithData(getActivity(), null,
					ARowNumberMainActivity.class, -1);

		}
			break;

		case 5: {

			Intent intent = new Intent(mContext,
					LifeFoodBusinessDetailActivity.class);
			intent.putExtra("busid", bean.id);
			startActivity(intent);

		}
			break;

		case 6: {

			Intent intent = new Intent(mContext,
					LifeFashionBusinessDetailActivity.class);
			intent.putExtra("busid", bean.id);
			startActivity(intent);
		}
			break;

		// Cases 7 and 8 build the same goods-detail request with type 1.
		case 7: {
			Bundle data = new Bundle();
			data.putString("goodsid", bean.id);
			data.putInt("type", 1);
			Intent intent = new Intent(mContext, LifeGoodsDetailActivity.class);
			intent.putExtra("data", data);
			startActivity(intent);
		}
			break;

		case 8: {
			Bundle data = new Bundle();
			data.putString("goodsid", bean.id);
			data.putInt("type", 1);
			Intent intent = new Intent(mContext, LifeGoodsDetailActivity.class);
			intent.putExtra("data", data);
			startActivity(intent);
		}

			break;

		case 9: {
			Bundle data = new Bundle();
			data.putString("id", bean.id);
			data.putString("title", "专辑");
			Intent intent = new Intent(mContext, CommentActivity.class);
			intent.putExtra("data", data);
			startActivity(intent);

		}
			break;

		// A logged-out user goes to login with request code 4 instead of the shake screen.
		case 10: {
			if (GoGoApp.getInstance().isLoggedIn()) {
				IntentHelper.startActivityWithData(getActivity(), null,
						ShakeActivity.class, -1);
			} else {
				Intent intent = new Intent(mContext,LoginActivity.class);
				intent.setAction("com.zalvolor.login_default");
				startActivityForResult(intent, 4);
			}

		}
			break;

		default: {

			Intent intent = new Intent(mContext, WebActivity.class);
			intent.putExtra("url", bean.url);
			startActivity(intent);

		}
			break;
		}
	}

	@Override
	protected final void loadData() {
		if (!hasMore) {
			Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
			stopRefresh();
			return;
		}
		// The page is advanced before the request, and the map is rebuilt with only size and page.
		// From page 1 this asks for page 2 with size 10.
		pageNumber++;
		map.clear();
		map.put("size", String.valueOf(size));
		map.put("page", String.valueOf(pageNumber));
		getActivity().getSupportLoaderManager().restartLoader(273, null,
				loaderCallbacks);
	}

	@Override
	public final void refresh() {
		// Resets paging so the reload starts from page 1. userId is added only for a logged-in
		// user, and the fresh argument marks this restart of loader 273 as a refresh.
		this.hasMore = true;
		this.map.clear();
		this.pageNumber = 1;
		
		
		if (GoGoApp.getInstance().isLoggedIn()) {
			this.map.put("userId", UserSession.getUserId());
		}
		this.map.put("size", String.valueOf(this.size));
		this.map.put("page", String.valueOf(this.pageNumber));
		Bundle args = new Bundle();
		args.putBoolean("fresh", true);
		getActivity().getSupportLoaderManager().restartLoader(273, args,
				this.loaderCallbacks);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// One receiver listens for both actions. onDestroy unregisters it, so that call must stay
		// paired with this registration.
		IntentFilter filter = new IntentFilter();
		filter.addAction("SUCCESS_RECEIVER");
		filter.addAction("FAIL_AROWNUMBER");
		successReceiver = new RefreshReceiver(this);
		getActivity().registerReceiver(successReceiver, filter);
	}

	

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// Uses the same login gate as layout type 10 in handleItemAction, with request code 4.
		case R.id.ly_row_number_wave_number:
			if (GoGoApp.getInstance().isLoggedIn()) {
				IntentHelper.startActivityWithData(getActivity(), null,
						ShakeActivity.class, -1);
			} else {
				Intent intent = new Intent(getActivity(),LoginActivity.class);
				intent.setAction("com.zalvolor.login_default");
				startActivityForResult(intent, 4);
			}
			break;
		case R.id.a_row_number_success_layout:
			IntentHelper.startActivityWithData(getActivity(), null,
					IndentARowNumberActivity.class, -1);
			break;
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(successReceiver);
	}

	@Override
	public final void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		// autoRefresh is changed before super.onViewCreated, so the new value is already in place
		// when the base call runs.
		if (2 == type) {
			this.autoRefresh = false;
		}
		super.onViewCreated(view, savedInstanceState);
		if (listView != null) {
			// The margins are zeroed and the divider becomes a transparent 10-pixel gap. The
			// selector is also transparent, so taps show no highlight.
			if (null != marginParams) {
				marginParams.bottomMargin = 0;
				marginParams.topMargin = 0;
				marginParams.leftMargin = 0;
				marginParams.rightMargin = 0;
			}

			listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
			listView.setDividerHeight(10);
			this.listView.setSelector(new ColorDrawable(
					Color.TRANSPARENT));
		}
	}
}
