/*
 * Shows a food strategy page as a list whose header carries the strategy title, author, avatar and
 * four counters. onCreate reads the strategyId extra, builds the header, and starts loader 256
 * through MustEatLoaderCallbacks. onLoadComplete binds items to a FoodListAdapter and toggles the
 * empty message, and showStrategy fills the header from the strategy field. The author area opens
 * that user's dynamic page. Like and share work only once strategy has statusCode 1: like restarts
 * loader 10000 for a logged-in user and otherwise opens login.
 */
package com.zalvolor.ui.acitivty.life;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.domain.share.SocialShareEntity;
import com.zalvolor.entities.catalog.Directory;
import com.zalvolor.entities.catalog.Section;
import com.zalvolor.share.ShareUtil;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;
import com.zalvolor.ui.acitivty.profile.PersonDynamicActivity;
import com.zalvolor.ui.acitivty.tabhost.MainTabhostActivity;
import com.zalvolor.ui.life.adapter.FoodListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifeCircleMustEatActivity<T> extends BaseListFragmentActivity implements View.OnClickListener {

	/**
	 * Rebuilt from the current strategy on each share click.
	 */
	private SocialShareEntity shareEntity;

	/**
	 * Created empty in onCreate and handed to the FoodListAdapter on the first completed load.
	 */
	List<Section> items;
	private BaseAdapter adapter;
	private TextView emptyView;
	/**
	 * While this is null, showStrategy does nothing and the like and share clicks are ignored.
	 */
	Directory strategy;
	TextView titleView, authorView, recommendView;
	MultiPicturesChildImageView avatarView;
	LinearLayout countLayout,tempLayout;
	String strategyId;
	private View title;
	/**
	 * Labels for the four counters, in index order; showStrategy pairs index 0..3 with
	 * restaurantCount, dishCount, likeCount and viewCount.
	 */
	String[] optionLabels = {"餐厅", "菜品", "喜欢", "看过"};

	Map<String, String> map = new HashMap<String, String>();

	private int page = 1;
	private int size = 999;
	private boolean canLoadMore = true;
	/**
	 * Set true only by showStrategy when headline is "1"; nothing here resets it.
	 */
	boolean liked = false;

	/**
	 * The raw cast lets MustEatLoaderCallbacks, built with this activity, serve as callbacks for
	 * both loader ids 256 and 10000.
	 */
	@SuppressWarnings("unchecked")
	protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks = (LoaderManager.LoaderCallbacks) new MustEatLoaderCallbacks(this);

	// Fills the header with the loaded strategy and its four counters
	void showStrategy() {
		if (strategy != null) {
			titleView.setText(strategy.label);
			authorView.setText(strategy.authorName);
			recommendView.setText(strategy.link);
			sessionManager.loadImage(avatarView, strategy.authorAvatar, null);
			// Each call appends four new counter views to countLayout, and views already there are
			// kept.
			for (int i = 0; i < 4; i++) {
				View itemView = LayoutInflater.from(this).inflate(R.layout.item_musteat_count, null);
				TextView countView = (TextView) itemView.findViewById(R.id.tv_item_musteat_count);
				((TextView) itemView.findViewById(R.id.tv_item_musteat_text)).setText(optionLabels[i]);
				String count;
				switch (i) {
				case 0:
					count = strategy.restaurantCount;
					break;
				case 1:
					count = strategy.dishCount;
					break;
				case 2:
					count = strategy.likeCount;
					break;
				default:
					count = strategy.viewCount;
					break;
				}
				countView.setText(count);
				countLayout.addView(itemView);
				((LinearLayout.LayoutParams) itemView.getLayoutParams()).leftMargin = 20;
			}
			tempLayout.setOnClickListener(this);
			// The tag carries the author's user id, which onClick reads back for the layout_temp
			// case.
			tempLayout.setTag(strategy.userId);
			// A headline of "1" marks the strategy as already liked, so the like button switches
			// to the alternate drawable.
			if (strategy.headline != null && strategy.headline.equals("1")) {
				liked = true;
				((Button) findViewById(R.id.bt_indent_like))
						.setBackgroundResource(liked ? R.drawable.ic_button_like_ : R.drawable.ic_button_like);
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void onLoadComplete(boolean getDataSuccess) {
		// The first load creates and attaches the adapter; later loads reuse it and only notify it
		// of changes.
		if (adapter == null) {
			adapter = new FoodListAdapter(this, items);
			listView.setAdapter(adapter);
		} else {
			// Reattaches the existing adapter if the list view has none.
			if (listView.getAdapter() == null) {
				listView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}

		// The empty message shows only for a non-null, empty adapter list; a null list hides it
		// instead.
		if (((FoodListAdapter) adapter).list != null && ((FoodListAdapter) adapter).list.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText("当前没有数据！");
		} else {
			emptyView.setVisibility(View.GONE);
		}
		super.onLoadComplete(getDataSuccess);
	}

	/**
	 * Left empty because pull refresh is disabled in onCreate; data comes from loader 256 instead.
	 */
	@Override
	public final void onRefreshData() {
	}

	@Override
	protected final void onLoadMore() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the author's PersonDynamicActivity with the user id from the tag, type 2 and
		// request code -1.
		case R.id.layout_temp:
			Bundle mBundle;
			mBundle = new Bundle();
			mBundle.putString("userid",v.getTag().toString());
			mBundle.putInt("type",2);
			IntentHelper.startActivityWithData(this, mBundle, PersonDynamicActivity.class, -1);
			break;
		case R.id.bt_indent_like:
			// Ignored until a strategy is loaded with statusCode 1; the share case uses the same
			// guard.
			if (strategy == null || !(strategy.statusCode == 1)) {
				break;
			}
			if (GoGoApp.getInstance().isLoggedIn()) {
				// restartLoader drops any running loader with id 10000 and starts a fresh one, so
				// each tap sends a new request.
				getSupportLoaderManager().restartLoader(10000, null, loaderCallbacks);
			} else {
				// A guest is sent to login with the default login action and request code 4.
				Intent i = new Intent(mContext, LoginActivity.class);
				i.setAction("com.zalvolor.login_default");
				startActivityForResult(i, 4);
			}
			break;
		case R.id.bt_indent_share:
			if (strategy == null || !(strategy.statusCode == 1)) {
				break;
			}
			// Maps the strategy onto the share fields: link as content, subhead as image URL,
			// banner as URL, label as title.
			shareEntity = new SocialShareEntity();
			String content = strategy.link;
			shareEntity.setContent(content);
			shareEntity.setImageUrl(strategy.subhead);
			shareEntity.setUrl(strategy.banner);
			shareEntity.setTitle(strategy.label);
			ShareUtil.share(shareEntity, this, MainTabhostActivity.shareController);
			break;	
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.life_circle_musteat_activity);

		showLoadingWithCancel("请稍候", true);
		disablePullLoad();
		// Without extras, strategyId stays null.
		if (getIntent().getExtras() != null) {
			strategyId = getIntent().getExtras().getString("strategyId");
		}
		setClickToFinish(R.id.iv_button_menu_back);
		items = new ArrayList<Section>();
		initListView(R.id.indent_empty, R.id.indent_include_progress, R.id.indent_listView, false);
		emptyView = (TextView) findViewById(R.id.indent_empty);
		findViewById(R.id.bt_indent_like).setOnClickListener(this);
		findViewById(R.id.bt_indent_share).setOnClickListener(this);

		// The header is added here, before onLoadComplete sets the adapter; older Android versions
		// require addHeaderView to come before setAdapter.
		title = LayoutInflater.from(this).inflate(R.layout.item_musteat_title, null);
		listView.addHeaderView(title);
		listView.setDividerHeight(0);
		pullRefreshListView.setPullRefreshEnabled(false);
		pullRefreshListView.setPullLoadEnabled(false);
		listView.setSelector(R.color.translucent_background);

		// These views live in the header, so they are looked up on title and not on the activity.
		titleView = (TextView) title.findViewById(R.id.tv_strategy_title);
		authorView = (TextView) title.findViewById(R.id.tv_author_name);
		recommendView = (TextView) title.findViewById(R.id.tv_recommendation);
		avatarView = (MultiPicturesChildImageView) title.findViewById(R.id.iv_author_avatar);
		countLayout = (LinearLayout) title.findViewById(R.id.layout_strategy_count);
		tempLayout = (LinearLayout) title.findViewById(R.id.layout_temp);

		// Starts the page load; the onRefreshData call after it does nothing.
		getSupportLoaderManager().restartLoader(256, null, loaderCallbacks);
		onRefreshData();
	}
}
