/*
 * Home feed screen made of a category tab strip, an optional auto-scrolling banner gallery and a
 * paged, pull-to-refresh article list. Selecting a tab stores the category id in type and asks the
 * list to refresh. onRefreshData and onLoadMore rewrite the shared map with page, size and type,
 * then restart loader 273 through the shared listLoaderCallbacks. onLoadComplete chooses between
 * two adapter classes by whether type is "0", and builds them over everyDayList's items. Banner
 * scrolling runs as a runnable on handler; it is removed in onPause and posted again in onResume.
 */
package com.zalvolor.ui.acitivty.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.entities.EveryDayItemListBean;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.zalvolor.ui.acitivty.erverday.EveryDayActivity;
import com.zalvolor.ui.adapter.EverydayListAdapter;
import com.zalvolor.ui.adapter.EverydayListAdapter2;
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
 * 首页
 */
public class HomePageActivity<T> extends BaseListFragmentActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, OnTabSelectedListener {

    /**
     * Holds an EverydayListAdapter2 when type is "0" and an EverydayListAdapter otherwise, so a
     * later load can just notify it while the kind still matches.
     */
    private BaseAdapter listAdapter;

    /**
     * Each tab entry is a map with "id" and "name"; a tab's position indexes this list in
     * onTabSelected.
     */
    ArrayList<HashMap<String, String>> categories;

    EveryDayItemListBean everyDayList = new EveryDayItemListBean();

    TabLineIndicator tabIndicator;

    ImageGallery bannerGallery;

    List banners;

    Runnable bannerRunnable;

    BannerAdapter bannerAdapter;

    /**
     * Query parameters, cleared and refilled before every restart of loader 273.
     */
    Map<String, String> map = new HashMap<String, String>();

    /**
     * One-based page number: onRefreshData resets it to 1 and onLoadMore increments it.
     */
    int page = 1;

    private int size = 10;

    private String type = "0";

    /**
     * While false, onLoadMore shows a toast and stops instead of loading; onRefreshData sets it
     * back to true.
     */
    boolean hasMore = true;

    String categoriesJson = null;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.everydaylistview_layout);
        initEmptyList(R.id.include_progress, R.id.listView);
        tabIndicator = (TabLineIndicator) findViewById(R.id.lv_maintype);
        tabIndicator.setOnTabReselectedListener(HomePageActivity.this);

        bannerGallery = (ImageGallery) findViewById(R.id.ig_addsbaner);
        setListLeftMargin(15);
        setListRightMargin(15);
        setListTopMargin();
        // With no category JSON, loader 2 is started; otherwise the tabs are built from the JSON
        // at once and loader 1 starts.
        if (TextUtils.isEmpty(categoriesJson))
            getSupportLoaderManager().restartLoader(2, null, listLoaderCallbacks);
        else {
            loadCategories();
            getSupportLoaderManager().restartLoader(1, null, listLoaderCallbacks);
        }

    }

    /**
     * 显示广告横幅并启动自动轮播，无广告时隐藏
     */
    static void showBanner(HomePageActivity activity) {
        // The banner container shows only when banners has entries; a null or empty list hides it.
        if (activity.banners != null && activity.banners.size() != 0) {
            activity.findViewById(R.id.lv_addsbaner).setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity
                    .findViewById(R.id.lv_addsbaner).getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            // height is 15.6% of the screen width; for example, 1080 px gives (int) 168.48, which
            // is 168 px.
            params.height = activity.height;
            if (activity.bannerAdapter == null)
                activity.bannerAdapter = new BannerAdapter(activity);
            activity.bannerGallery.setAdapter(activity.bannerAdapter);
            activity.bannerGallery.setOnItemClickListener(new HomeItemClickListener(activity));
            // The null check keeps a single scroller: later calls reuse it and post no second
            // five-second callback.
            if (activity.bannerRunnable == null) {
                activity.bannerRunnable = new BannerAutoScroller(activity);
                activity.handler.postDelayed(activity.bannerRunnable, 5 * 1000);
            }
            activity.findViewById(R.id.bt_removebaner).setOnClickListener(
                    new BannerCloseListener(activity));
        } else {
            activity.findViewById(R.id.lv_addsbaner).setVisibility(View.GONE);
        }
    }

    /**
     * Each call appends to categories without clearing it: first a fixed "最新" entry with id "0",
     * then one entry per element of "data" when status is 1.
     */
    final void loadCategories() {
        if (categories == null)
            categories = new ArrayList<HashMap<String, String>>();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", "0");
        map.put("name", "最新");
        categories.add(map);

        try {
            // Empty JSON or a status other than 1 returns from inside the try, so setItems is
            // skipped and the tab strip is not updated.
            if (TextUtils.isEmpty(categoriesJson)) {
                return;
            }
            JSONObject jsonObj = new JSONObject(categoriesJson);
            if (jsonObj.optInt("status") != 1) {
                return;
            }
            JSONArray array = jsonObj.getJSONArray("data");

            if (array != null && array.length() > 0) {
                int len = array.length();

                for (int i = 0; i < len; i++) {
                    JSONObject obj = (JSONObject) array.get(i);
                    HashMap<String, String> data = new HashMap<String, String>();
                    // The id is stored as a decimal string from optInt, so an entry with no usable
                    // id gets "0".
                    data.put("id", new StringBuilder(String.valueOf(obj
                            .optInt("id"))).toString());
                    data.put("name", obj.optString("categoryname"));
                    categories.add(data);
                }
            }
        } catch (JSONException e) {
            // After a parse error the entries collected so far still go to the tab strip.
            Logger.logError(e.getMessage());
        }


        tabIndicator.setItems(categories);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (everyDayList != null && everyDayList.getItem(position) != null) {
            Bundle bundle = new Bundle();
            bundle.putString("blogurl", everyDayList.getItem(position).getHtml5Url());
            bundle.putString("id", everyDayList.getItem(position).getId());
            // typeId 6 forces pid 6; other items pass their own pid. EveryDayActivity receives the
            // bundle under the "data" extra.
            if (everyDayList.getItem(position).getTypeId() == 6)
                bundle.putInt("pid", 6);
            else
                bundle.putInt("pid", everyDayList.getItem(position).getPid());
            Intent intent = new Intent(mContext, EveryDayActivity.class);
            intent.putExtra("data", bundle);
            startActivity(intent);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling super, reporting all keys as unhandled.
        return false;
    }

    final int firstTabIndex = 1;
    final int secondTabIndex = 2;

    @Override
    public final void onLoadComplete(boolean isEmptyData) {
        hideLoadingView();
        if (listAdapter == null) {
            if (type.equals("0")) {
                listAdapter = new EverydayListAdapter2(this, everyDayList.getItems());
            } else {
                listAdapter = new EverydayListAdapter(this, everyDayList.getItems());
            }
            listView.setAdapter(listAdapter);
        } else {
            BaseAdapter adapter = null;
            // The list may wrap its adapter in a HeaderViewListAdapter, so the inner adapter is
            // unwrapped before its class is checked.
            if (listView.getAdapter() instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerListAdapter = (HeaderViewListAdapter) listView
                        .getAdapter();
                adapter = (BaseAdapter) headerListAdapter.getWrappedAdapter();
            } else {
                adapter = (BaseAdapter) listView.getAdapter();
            }
            // For example, moving from tab "0" to a category with id "3" finds an
            // EverydayListAdapter2 and swaps in a new EverydayListAdapter.
            if ((type.equals("0") && adapter instanceof EverydayListAdapter2)
                    || (!type.equals("0") && adapter instanceof EverydayListAdapter)) {
                listAdapter.notifyDataSetChanged();
            } else {
                if (type.equals("0")) {
                    listAdapter = new EverydayListAdapter2(this, everyDayList.getItems());
                } else {
                    listAdapter = new EverydayListAdapter(this, everyDayList.getItems());
                }
                listView.setAdapter(listAdapter);
            }
        }
        if (everyDayList != null && everyDayList.getSize() == 0) {
            if (type.equals("0")) {
                showEmptyText("暂无文章");
            } else {
                showEmptyText("暂时没有文章");
            }

        } else {
            hideEmptyText();
        }
        // On a first page the list scrolls back to the top.
        if (page == 1) {
            listView.setSelection(0);
        }
        listView.setSelector(R.drawable.activity_background);
        listView.setDivider(null);
        listView.setDividerHeight(10);
        super.onLoadComplete(isEmptyData);
    }

    @Override
    public final void onTabSelected(int position) {
        // The chosen tab's id becomes type, which the next refresh puts into the query map.
        type = categories.get(position).get("id");
        pullRefreshListView.autoRefresh(200L);
    }

    @Override
    public final void onLoadMore() {
        if (!hasMore) {
            Toast.makeText(mContext, "暂无更多", 0).show();
            stopLoadingAnimation();
            return;
        }
        // For example, page 1 becomes 2 and the map gets page "2", size "10" and the current type.
        page = page + 1;
        map.clear();
        map.put("page", page + "");
        map.put("size", size + "");
        map.put("type", type + "");
        getSupportLoaderManager().restartLoader(273, null, listLoaderCallbacks);
    }

    @Override
    public final void onRefreshData() {
        hasMore = true;
        map.clear();
        page = 1;
        map.put("page", page + "");
        map.put("size", size + "");
        map.put("type", type + "");
        Bundle bundle = new Bundle();
        // Refresh and load-more both use loader id 273; only the "fresh" argument tells them
        // apart, and restartLoader drops any load already running under that id.
        bundle.putBoolean("fresh", true);
        getSupportLoaderManager().restartLoader(273, bundle, listLoaderCallbacks);
    }

    /**
     * Set in a field initializer, so the callbacks exist before onCreate starts any loader.
     */
    protected LoaderManager.LoaderCallbacks<ResultHolder<T>> listLoaderCallbacks = new HomePageLoaderCallbacks2(
            this);

    @Override
    protected void onPause() {
        super.onPause();
        // The runnable is only removed while the banner is visible; onResume posts it again under
        // the same test.
        if (bannerRunnable != null && handler != null && findViewById(R.id.lv_addsbaner).getVisibility() == View.VISIBLE)
            try {
                handler.removeCallbacks(bannerRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerRunnable != null && handler != null && findViewById(R.id.lv_addsbaner).getVisibility() == View.VISIBLE)
            try {
                handler.postDelayed(bannerRunnable, 5 * 1000);

            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    int height = (int) (GoGoApp.getInstance().getDisplayMetrics().widthPixels * 0.156);

    /**
     * Created with the activity, so banner callbacks run on the thread that built it.
     */
    final Handler handler = new Handler();


}
