/*
 * Runs a friend search screen. The first load uses the "data" bundle from the launching intent,
 * and showRecommendUsers can fill recommendLayout with official and recommended users, hiding the
 * list while it does. Pressing search copies the typed text into searchValue, rebuilds the request
 * map and restarts loader 273 with a "fresh" flag, and onLoadMore reuses searchValue with the next
 * page. Each finished load goes through onLoadComplete, which binds userList to a
 * FriendsListAdapter, removes the recommendations once and shows an empty message when nothing
 * matched. Tapping a row opens that user's dynamic page, or closes the screen when it is the
 * signed-in user.
 */
package com.zalvolor.ui.acitivty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.ResourceUtil;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.entities.UserBean;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.zalvolor.ui.acitivty.list.FriendListType;
import com.zalvolor.ui.acitivty.profile.PersonDynamicActivity;
import com.zalvolor.ui.adapter.FriendsListAdapter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFriendsListActivity<T> extends BaseListFragmentActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The list the adapter shows. onLoadComplete passes this same object to FriendsListAdapter, so
     * later changes to it appear after notifyDataSetChanged without building a new adapter.
     */
    LinkedList<UserBean> userList = new LinkedList<UserBean>();
    /**
     * Created lazily on the first onLoadComplete, not in onCreate, so it stays null until a load
     * finishes.
     */
    private BaseAdapter adapter; // 好友
    private final int defaultPage = 1;
    EditText searchEdit;
    LinearLayout recommendLayout;
    /**
     * Holds the last search text wrapped in curly quotes, as set in onClick; it is only used to
     * build the empty-result message.
     */
    private String searchKeyword = "";
    /**
     * The keyword actually sent as "keyvalue". It is kept here because onClick clears the edit box
     * right after a search, so onLoadMore cannot read the text again.
     */
    private String searchValue = "";
    /**
     * Request parameters shared by onRefreshData and onLoadMore: "userid" only when logged in,
     * plus "keyvalue", "size" and "page", all as strings. Both methods clear the map first, so no
     * key from an earlier request survives.
     */
    Map<String, String> map = new HashMap<String, String>();
    /**
     * The current page, counted from 1. onRefreshData resets it to defaultPage and each onLoadMore
     * that has more data adds one, so after a search and two load-more calls it is 3.
     */
    int page = defaultPage;
    private int size = 10;

    /**
     * Callbacks for both loaders this screen starts: id 256 from onCreate and id 273 from searches
     * and paging.
     */
    protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new SearchFriendsLoaderCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_friends_list_activity);
        initListView(R.id.empty, R.id.include_progress, R.id.listView, false);
        Bundle data = this.getIntent().getBundleExtra("data");
        // Pull-to-refresh is off; a new search comes from the search button instead.
        pullRefreshListView.setPullRefreshEnabled(false);
        searchEdit = (EditText) findViewById(R.id.ed_searchcontent);
        findViewById(R.id.btn_search).setOnClickListener(this);
        // The cast requires the pull-to-refresh view to sit in a FrameLayout. The 10-pixel side
        // margins plus a null divider with height 10 give separate items with gaps between them
        // instead of ruled lines.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pullRefreshListView.getLayoutParams();
        layoutParams.leftMargin = 10;
        layoutParams.rightMargin = 10;
        listView.setDivider(null);
        listView.setDividerHeight(10);
        recommendLayout = (LinearLayout) findViewById(R.id.ly_recommend);

        // The first load takes the intent's "data" bundle as its arguments and uses id 256, which
        // is kept apart from id 273 used by searches.
        getSupportLoaderManager().restartLoader(256, data, loaderCallbacks);
    }

    @Override
    protected final void onLoadComplete(boolean firstLoad) {
        hideLoadingView();
        // On the first finished load the adapter is built around userList; later loads only
        // re-attach it if the list has lost it, then call notifyDataSetChanged.
        if (adapter == null) {
            adapter = new FriendsListAdapter(this, userList, FriendListType.keySearchFriends);
            listView.setAdapter(adapter);
        } else {
            if (listView.getAdapter() == null) {
                listView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }
        // The recommendation panel is cleared and the list shown on the first completed load.
        // Setting the field to null keeps this block from running again for the life of the
        // activity.
        if (recommendLayout != null) {
            recommendLayout.removeAllViews();
            recommendLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            recommendLayout = null;
        }
        // Example: after a search for abc with no results the text reads 未找到与 “abc” 相关, because
        // searchKeyword already carries the quotes.
        if (userList != null && userList.size() == 0) {

            showEmptyText("未找到与 " + searchKeyword + " 相关");
        } else {
            hideEmptyText();
        }
        // The base class's own completion work runs after the adapter and views are updated.
        super.onLoadComplete(firstLoad);


    }


    /**
     * The clicked position indexes straight into userList. The self check runs only when logged
     * in, so a logged-out tap always opens the profile page.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {

        //好友列表进个人动态
        if (GoGoApp.getInstance().isLoggedIn() && UserSession.getUserId().equals(String.valueOf(userList.get(arg2).getUserId()))) { //点击的是自己时直接关闭页面


            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("userid", userList.get(arg2).getUserId());
            bundle.putInt("type", 2);
            IntentHelper.startActivityWithData(this, bundle, PersonDynamicActivity.class, -1);
        }
    }

    /**
     * Load next page data
     */
    @Override
    protected final void onLoadMore() {

        // With no more pages it only shows a toast and stops the loading animation; no request is
        // made and page stays unchanged.
        if (hasMoreData == false) {
            Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
            stopLoadingAnimation();
        } else {
            // The page is advanced before the map is rebuilt, so the request carries the new
            // number.
            page = page + 1;
            map.clear();
            if (GoGoApp.getInstance().isLoggedIn()) {
                map.put("userid", UserSession.getUserId());
            }
            // searchValue, not the edit box, supplies the keyword, because the box was emptied
            // after the search.
            map.put("keyvalue", searchValue);
            map.put("size", String.valueOf(size));
            map.put("page", String.valueOf(page));
            // Same id 273 as a search but with no arguments, so this load carries no "fresh" flag,
            // unlike onRefreshData.
            getSupportLoaderManager().restartLoader(273, null, loaderCallbacks);

        }

    }

    @Override
    public final void onRefreshData() {
        // A new search starts over: more data is assumed again and paging returns to the first
        // page.
        hasMoreData = true;
        if (!map.isEmpty()) {
            map.clear();
        }
        page = defaultPage;
        if (GoGoApp.getInstance().isLoggedIn()) {
            map.put("userid", UserSession.getUserId());
        }
        map.put("size", String.valueOf(size));
        map.put("page", String.valueOf(page));
        // The edit box is read here, so onClick must call this method before it clears the box;
        // otherwise the keyword sent would be empty.
        searchValue = searchEdit.getText().toString();
        map.put("keyvalue", searchValue);

        Bundle bundle = new Bundle();
        // The "fresh" flag is the only difference from a load-more request, which passes no
        // bundle.
        bundle.putBoolean("fresh", true);
        getSupportLoaderManager().restartLoader(273, bundle, loaderCallbacks);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request 1 that comes with data is handed back unchanged to this
        // screen's caller, and the screen then closes; without data it stays open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        setResult(RESULT_OK, data);
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.btn_search:
                // An empty box only shows a toast; no loading dialog appears and no request is
                // made.
                if (TextUtils.isEmpty(searchEdit.getText().toString()))

                    Toast.makeText(this.mContext, "搜索内容不能为空!", Toast.LENGTH_SHORT).show();
                else {
                    showLoadingWithCancel("正在查找好友，请稍后...", true);
                    searchEdit.getText().toString();
                    // Order matters here: onRefreshData reads the box into searchValue, the
                    // keyword is then quoted for the empty message, and only after that is the box
                    // cleared.
                    this.onRefreshData();
                    searchKeyword = "“" + searchEdit.getText().toString() + "”";
                    searchEdit.setText("");
                }
            default:
                break;
        }
    }

    /**
     * Shows the official users and the recommended users of the response above the list.
     */
    static void showRecommendUsers(SearchFriendsListActivity activity, String json) {
        // Null or empty json does nothing. A top-level parse error is only printed, and because
        // the opt reads below throw nothing, no views are added in that case; a missing "data"
        // object also adds nothing.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject data = new JSONObject(json).optJSONObject("data");
                if (data != null) {
                    // width of one cell in a row that is not full
                    int itemWidth = ScreenUtils.getScreenSize(activity.mContext)[0] / 3 - ScreenUtils.getItemMargin();
                    JSONArray officialUsers = data.optJSONArray("gogouser");
                    if (officialUsers != null) {
                        // At most three official users are shown, all in one row.
                        int count = Math.min(officialUsers.length(), 3);
                        if (count > 0) {
                            LinearLayout block = new LinearLayout(activity.mContext);
                            block.setPadding(1, 0, 1, 5);
                            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            titleParams.bottomMargin = 5;
                            block.setBackgroundResource(R.drawable.ic_item_rectangular_white);
                            block.setOrientation(LinearLayout.VERTICAL);
                            TextView title = new TextView(activity.mContext);
                            title.setBackgroundResource(R.color.blue);
                            title.setTextColor(ResourceUtil.getColorStateList(R.color.white));
                            title.setText("示例商城官方");
                            title.setPadding(10, 5, 10, 5);
                            block.addView(title, titleParams);
                            LinearLayout row = new LinearLayout(activity.mContext);
                            row.setOrientation(LinearLayout.HORIZONTAL);
                            for (int index = 0; index < count; index++) {
                                JSONObject user = officialUsers.optJSONObject(index);
                                View item = LayoutInflater.from(activity.mContext)
                                        .inflate(R.layout.friends_recommend_view, null);
                                // With exactly three users the cells start from MATCH_PARENT and
                                // share the row by weight 1; with one or two they start from
                                // itemWidth, also with weight 1.
                                LinearLayout.LayoutParams itemParams = count == 3
                                        ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)
                                        : new LinearLayout.LayoutParams(itemWidth,
                                                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                                // sessionManager comes from the base class. Pictures and names
                                // come from "userpic" and "username", and missing keys do not
                                // throw.
                                activity.sessionManager.displayImage((ImageView) item.findViewById(R.id.iv_widget),
                                        user.optString("userpic"), null);
                                ((TextView) item.findViewById(R.id.tv_name)).setText(user.optString("username"));
                                row.addView(item, itemParams);
                                item.setOnClickListener(new FriendDynamicClickListener(activity, user));
                            }
                            // The panel replaces the list on screen until onLoadComplete swaps
                            // them back.
                            activity.recommendLayout.setVisibility(View.VISIBLE);
                            activity.listView.setVisibility(View.GONE);
                            block.addView(row);
                            LinearLayout.LayoutParams blockParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            blockParams.topMargin = 10;
                            activity.recommendLayout.addView(block, blockParams);
                        }
                    }
                    JSONArray recommendUsers = data.optJSONArray("recommenduser");
                    if (recommendUsers != null) {
                        int length = recommendUsers.length();
                        if (length > 0) {
                            // Recommended users are capped at six and laid out three per row.
                            int count = Math.min(length, 6);
                            LinearLayout block = new LinearLayout(activity.mContext);
                            block.setPadding(1, 0, 1, 5);
                            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            titleParams.bottomMargin = 5;
                            block.setBackgroundResource(R.drawable.ic_item_rectangular_white);
                            block.setOrientation(LinearLayout.VERTICAL);
                            TextView title = new TextView(activity.mContext);
                            title.setBackgroundResource(R.color.red_text_color);
                            title.setTextColor(ResourceUtil.getColorStateList(R.color.white));
                            title.setText("推荐好友");
                            title.setPadding(10, 5, 10, 5);
                            block.addView(title, titleParams);
                            // three users per row
                            for (int rowIndex = 0; rowIndex < (count % 3 == 0 ? count / 3 : count / 3 + 1); rowIndex++) {
                                LinearLayout row = new LinearLayout(activity.mContext);
                                row.setOrientation(LinearLayout.HORIZONTAL);
                                // The column loop stops at three or at the last user; for 5 users,
                                // row 1 covers indices 3 and 4.
                                for (int column = 0; column < 3 && rowIndex * 3 + column < count; column++) {
                                    Logger.logDebug("item--->" + (rowIndex * 3 + column));
                                    JSONObject user = recommendUsers.optJSONObject(rowIndex * 3 + column);
                                    // Entries that are not JSON objects add no cell to the row.
                                    if (user != null) {
                                        View item = LayoutInflater.from(activity.mContext)
                                                .inflate(R.layout.friends_recommend_view, null);
                                        LinearLayout.LayoutParams itemParams;
                                        // A row counts as partial when its third slot, rowIndex *
                                        // 3 + 2, is at or past count. With 5 users row 1 gives 5
                                        // >= 5, so its two cells take itemWidth, while full rows
                                        // share the width by weight. With 6 users row 1 gives 5 <
                                        // 6 and is weighted.
                                        if (rowIndex * 3 + 2 >= count) {
                                            itemParams = new LinearLayout.LayoutParams(itemWidth,
                                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                                        } else {
                                            itemParams = new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                                        }
                                        activity.sessionManager.displayImage(
                                                (ImageView) item.findViewById(R.id.iv_widget),
                                                user.optString("userpic"), null);
                                        ((TextView) item.findViewById(R.id.tv_name))
                                                .setText(user.optString("username"));
                                        itemParams.topMargin = 5;
                                        row.addView(item, itemParams);
                                        item.setOnClickListener(new UserDynamicClickListener(activity, user));
                                    }
                                }
                                block.addView(row);
                            }
                            LinearLayout.LayoutParams blockParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // A larger top margin than the official block's 10 separates the
                            // recommended group from the one above it.
                            blockParams.topMargin = 15;
                            activity.recommendLayout.addView(block, blockParams);
                            activity.recommendLayout.setVisibility(View.VISIBLE);
                            activity.listView.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
