/*
 * Searches topics or people by keyword and shows the results in a paged list. onRefreshData starts
 * a new search at page 1, and onLoadMore asks for the next page. Both fill the shared parameter
 * map and restart loader 273 through SocialSearchLoaderCallbacks, which receives this activity.
 * onLoadComplete then binds or refreshes the adapter for the current type: hotList for type 1,
 * userList otherwise. Item clicks open a topic detail or a person page, chosen by the same type.
 */
package com.zalvolor.ui.acitivty.social;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.entities.SocialHotItemBean;
import com.zalvolor.entities.UserBean;
import com.zalvolor.ui.adapter.FriendsListAdapter;
import com.zalvolor.ui.adapter.SocialHotAdapter;
import com.zalvolor.ui.acitivty.TopicDetailActivity;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.zalvolor.ui.acitivty.list.FriendListType;
import com.zalvolor.ui.acitivty.profile.PersonDynamicActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class SocialSearchActivity<T> extends BaseListFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private BaseAdapter hotAdapter;
    /**
     * Results for type 1, opened in TopicDetailActivity on click.
     */
    LinkedList<SocialHotItemBean> hotList = new LinkedList();
    private double mLatitude = 0.0d;
    private double mLongitude = 0.0d;
    /**
     * Request parameters shared with the loader callbacks. onRefreshData clears and rebuilds them;
     * onLoadMore overwrites entries in place.
     */
    Map<String, String> map = new HashMap();
    PopupWindow popupWindow;
    private BaseAdapter peopleAdapter;
    /**
     * Page size sent with every request.
     */
    private int size = 10;
    EditText searchEdit;
    TextView searchButton;
    TextView searchTagView;
    View tagPopupView;
    private String keyword = null;
    /**
     * 1 selects the topic list and hotList; any other value selects the people list and userList.
     */
    int type = 1;
    LinkedList<UserBean> userList = new LinkedList();
    /**
     * onRefreshData resets page to 1 and hasMore to true; only onLoadMore increments page.
     */
    int page = 1;
    boolean hasMore = true;
    protected LoaderManager.LoaderCallbacks<ResultHolder<T>> searchLoaderCallbacks = new SocialSearchLoaderCallbacks(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                if (TextUtils.isEmpty(this.searchEdit.getText().toString())) {
                    Toast.makeText(this.mContext, "搜索内容不能为空!", 0).show();
                    return;
                }
                // The loading dialog is shown and the keyboard hidden before the new search
                // starts.
                showLoadingWithCancel("搜索中...", true);
                ScreenUtils.hideSoftInput(this.searchEdit);
                onRefreshData();
                return;
            case R.id.tx_searchctag:
                // The popup's view and its three click listeners are built once. The window itself
                // is created anew on every tap.
                if (this.popupWindow == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    this.tagPopupView = inflater.inflate(R.layout.social_searchtag_view, null);
                    ((LinearLayout) this.tagPopupView.findViewById(R.id.tx_searchtopic)).setOnClickListener(new SearchTopicClickListener(this));
                    ((LinearLayout) this.tagPopupView.findViewById(R.id.tx_searchuser)).setOnClickListener(new SearchUserClickListener(this));
                    this.tagPopupView.setOnClickListener(new SearchDismissClickListener(this));
                }
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitting the
                // content.
                this.popupWindow = new PopupWindow(this.tagPopupView, -1, -2);
                this.popupWindow.setFocusable(true);
                this.popupWindow.setContentView(this.tagPopupView);
                // A background drawable is set so that outside touches can dismiss the popup on
                // older platform versions.
                this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
                this.popupWindow.setOutsideTouchable(true);
                this.popupWindow.showAsDropDown(findViewById(R.id.tx_searchctag), 0, 0);
                this.popupWindow.update();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_search_activity);
        setClickToFinish(R.id.iv_button_menu_back);
        initListView(R.id.empty, R.id.include_progress, R.id.listView, false);
        this.searchEdit = (EditText) findViewById(R.id.ed_searchcontent);
        this.searchButton = (TextView) findViewById(R.id.btn_search);
        this.searchButton.setOnClickListener(this);
        this.searchTagView = (TextView) findViewById(R.id.tx_searchctag);
        this.searchTagView.setOnClickListener(this);
        this.listView.setDivider(null);
        this.listView.setDividerHeight(3);
        this.listView.setSelector(getResources().getDrawable(this.itemSelectorAlt));
        setListLeftMargin(15);
        setListRightMargin(15);
        // The location is read from settings once, at creation.
        this.mLatitude = GoGoApp.getInstance().getSettings().getLatitude();
        this.mLongitude = GoGoApp.getInstance().getSettings().getLongitude();
        hideLoadingView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle;
        Intent intent;
        // The click is resolved against the list for the current type, so position must index that
        // list.
        switch (this.type) {
            case 1:
                bundle = new Bundle();
                bundle.putParcelable("socialbean", this.hotList.get(position));
                intent = new Intent(this.mContext, TopicDetailActivity.class);
                intent.putExtra("data", bundle);
                startActivity(intent);
                return;
            case 2:
                // A logged-in user tapping their own entry gets no navigation; any other entry
                // opens PersonDynamicActivity.
                if (!GoGoApp.getInstance().isLoggedIn() || !UserSession.getUserId().equals(this.userList.get(position).getUserId())) {
                    bundle = new Bundle();
                    bundle.putString("userid", this.userList.get(position).getUserId());
                    // The type is 1 when the tapped id equals the session's id and 2 otherwise.
                    bundle.putInt("type", this.userList.get(position).getUserId().equals(UserSession.getUserId()) ? 1 : 2);
                    IntentHelper.startActivityWithData(this, bundle, PersonDynamicActivity.class, -1);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected final void onLoadComplete(boolean success) {
        // Each adapter is created on the first result for its type and reused afterwards, with
        // notifyDataSetChanged for later pages.
        hideLoadingView();
        if (this.type == 1) {
            if (this.hotAdapter == null) {
                this.hotAdapter = new SocialHotAdapter(this, this.hotList, this.listView);
                this.listView.setAdapter(this.hotAdapter);
            } else {
                this.hotAdapter.notifyDataSetChanged();
            }
            if (this.hotList != null && this.hotList.size() == 0) {
                showEmptyText("暂无内容");
            } else {
                hideEmptyText();
            }
        } else {
            if (this.peopleAdapter == null) {
                this.peopleAdapter = new FriendsListAdapter(this, this.userList, FriendListType.keySearchFriends);
                this.listView.setAdapter(this.peopleAdapter);
            } else {
                this.peopleAdapter.notifyDataSetChanged();
            }
            if (this.userList != null && this.userList.size() == 0) {
                // For the keyword cat, the message quotes it in curly quotes as “cat”.
                showEmptyText("未找到与 " + ("“" + this.searchEdit.getText().toString() + "”") + " 相关");
            } else {
                hideEmptyText();
            }
        }
        // The superclass call comes last, after the adapter already holds the data.
        super.onLoadComplete(success);
    }

    @Override
    protected final void onLoadMore() {
        // Load more does nothing while the search box is empty.
        if (!TextUtils.isEmpty(this.searchEdit.getText().toString())) {
            if (this.hasMore) {
                // The page is incremented before the request, so the first load-more asks for page
                // 2.
                this.page++;
                // The keyword is reread from the box, so text edited after the search is used for
                // the next page.
                this.keyword = this.searchEdit.getText().toString();
                if (this.type == 1) {
                    this.map.put("type", "2");
                }
                this.map.put("keyvalue", this.keyword);
                this.map.put("page", String.valueOf(this.page));
                this.map.put("userid", UserSession.getUserId());
                this.map.put("size", String.valueOf(this.size));
                // No bundle is passed here, unlike the fresh-flagged bundle sent by onRefreshData.
                getSupportLoaderManager().restartLoader(273, null, this.searchLoaderCallbacks);
                return;
            }
            Toast.makeText(this.mContext, "暂无更多", 0).show();
            // With no more pages, a toast is shown and the list's loading animation is stopped.
            stopLoadingAnimation();
        }
    }

    @Override
    public final void onRefreshData() {
        if (TextUtils.isEmpty(this.searchEdit.getText().toString())) {
            // An empty keyword ends the refresh with false and sends no request.
            completeRefresh(false);
            return;
        }
        // Both lists are emptied and their adapters notified, so old results disappear before the
        // new search.
        if (this.hotList != null && this.hotList.size() > 0) {
            this.hotList.clear();
            this.hotAdapter.notifyDataSetChanged();
        }
        if (this.userList != null && this.userList.size() > 0) {
            this.userList.clear();
            this.peopleAdapter.notifyDataSetChanged();
        }
        this.hasMore = true;
        this.map.clear();
        this.keyword = this.searchEdit.getText().toString();
        this.page = 1;
        // Only topic searches send type 2. The other kind's adapter is dropped, so onLoadComplete
        // creates a new one and sets it on the list when that type is searched next.
        if (this.type == 1) {
            this.map.put("type", "2");
            this.peopleAdapter = null;
        } else {
            this.hotAdapter = null;
        }
        this.map.put("keyvalue", this.keyword);
        this.map.put("page", String.valueOf(this.page));
        this.map.put("userid", UserSession.getUserId());
        this.map.put("size", String.valueOf(this.size));
        Bundle bundle = new Bundle();
        // Only a new search passes a bundle, with fresh set to true.
        bundle.putBoolean("fresh", true);
        getSupportLoaderManager().restartLoader(273, bundle, this.searchLoaderCallbacks);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
