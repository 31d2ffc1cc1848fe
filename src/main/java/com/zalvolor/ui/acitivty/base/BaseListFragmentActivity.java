package com.zalvolor.ui.acitivty.base;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.ui.widgets.pullrefresh.PullToRefreshListView;
import com.zalvolor.ui.widgets.pullrefresh.RefreshCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base for list screens on PullToRefreshListView. Pull-down calls onRefreshData and pull-up calls
 * onLoadMore.
 */
public abstract class BaseListFragmentActivity<T> extends BaseFragmentActivity implements AdapterView.OnItemClickListener, RefreshCallback {

    protected TextView emptyText;
    public ListView listView;

    public PullToRefreshListView pullRefreshListView;
    protected boolean isRefreshing = true;
    public boolean hasMoreData = true;
    public int itemSelector = R.drawable.listview_selector_select;
    public int itemSelectorAlt = R.drawable.listview_selector_select2;
    private static int sDefaultIndex = 0;
    private int mIndex = 0;

    protected TextView messageText;
    protected View loadingView;
    protected ProgressBar progressBar;
    ViewGroup.MarginLayoutParams listMargins;

    /**
     * Finishes the current refresh and tells the list whether more pages can be loaded.
     *
     * @param hasMore if has more page can load
     */
    protected void onLoadComplete(boolean hasMore) {
        completeRefresh(hasMore);
    }

    /**
     * Requires initListView to have run. pullRefreshListView is not null-checked here.
     */
    protected final void completeRefresh(boolean hasMore) {
        stopRefreshing();
        pullRefreshListView.setHasMoreData(hasMore);
    }

    /**
     * this method for init list data
     *
     * @param listResId id of list view,if is void, should be give 0
     */
    protected final void initListView(int emptyTextId, int loadingViewId, int listResId, boolean pullLoad) {
        // 0 skips the lookup. Views missing from the layout stay null, and the show/hide methods
        // below skip null views.
        if (emptyTextId != 0)
            emptyText = (TextView) findViewById(emptyTextId);
        messageText = (TextView) findViewById(R.id.tv_message);
        loadingView = findViewById(loadingViewId);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        // 0 keeps any list view already assigned. If none is assigned, the method throws.
        if (listResId != 0)
            pullRefreshListView = (PullToRefreshListView) findViewById(listResId);

        if (pullRefreshListView == null) {
            throw new NullPointerException("mPullRefreshListView can not empty");
        }

        // Pull-load is always enabled here. pullLoad only decides whether a refresh starts right
        // away.
        pullRefreshListView.setPullLoadEnabled(true);
        listView = pullRefreshListView.getRefreshableView();

        pullRefreshListView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setFadingEdgeLength(0);
        listView.setCacheColorHint(0);
        listView.setDivider(getResources().getDrawable(R.drawable.ic_tag_horizontal_line));
        listView.setSelector(getResources().getDrawable(itemSelector));
        listView.setDividerHeight(2);

        // The cast assumes the parent gives margin layout params. The margin setters change this
        // object in place, so new values apply on the next layout pass.
        listMargins = (ViewGroup.MarginLayoutParams) pullRefreshListView.getLayoutParams();
        if (pullLoad)
            pullRefreshListView.startRefreshing(500L);
    }

    /**
     * When mPullRefreshListView is ready. this method should be call
     */
    protected final void setListLeftMargin(int margin) {
        if (listMargins != null)
            listMargins.leftMargin = margin;
    }

    protected final void setListRightMargin(int margin) {
        if (listMargins != null)
            listMargins.rightMargin = margin;
    }

    /**
     * Shows the empty-text view and sets it as the list's empty view.
     *
     * @param hintTip text to show; ignored when empty
     */
    public final void showEmptyText(String hintTip) {
        // Each step checks current state first, so repeated calls don't reset text or visibility.
        if (emptyText != null && !TextUtils.isEmpty(hintTip) && !emptyText.getText().toString().equals(hintTip))
            emptyText.setText(hintTip);
        if (emptyText != null && emptyText.getVisibility() != View.VISIBLE)
            emptyText.setVisibility(View.VISIBLE);
        // Set only once. The list then shows emptyText in place of itself whenever its adapter is
        // empty.
        if (listView != null && listView.getEmptyView() == null)
            listView.setEmptyView(emptyText);
    }

    /**
     * this method for hide error page
     */
    public final void hideEmptyText() {
        if (null != emptyText && emptyText.getVisibility() == View.VISIBLE) {
            emptyText.setVisibility(View.GONE);
        }
    }

    public final void showErrorState() {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        if (messageText != null)
            messageText.setVisibility(View.VISIBLE);

        if (messageText != null && !TextUtils.isEmpty(null)) {
            messageText.setText(null);
        } else if (messageText != null) {
            messageText.setText(getResources().getString(R.string.net_error_retry));
        }

        // hasMore stays true after an error, so pulling up can retry.
        onLoadComplete(true);
    }

    /**
     * only hide loading page, not error!
     */
    public final void hideLoadingView() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE)
            loadingView.setVisibility(View.GONE);
    }

    /**
     * for set margins
     */
    protected final void resetListMargins() {
        if (listMargins != null) {
            // Raw pixels, not dp: 10 px on every side.
            listMargins.leftMargin = 10;
            listMargins.rightMargin = 10;
            listMargins.bottomMargin = 10;
            listMargins.topMargin = 10;
        }
    }

    protected final void setListTopMargin() {
        if (listMargins != null) {
            listMargins.topMargin = 10;
        }
    }

    public final void stopRefreshing() {
        // Throws if called before initListView. stopLoadingAnimation below is the variant that
        // tolerates null. The label shows month-day and hour:minute.
        pullRefreshListView.finishRefreshing();
        pullRefreshListView.stopLoadingAnimation();
        pullRefreshListView.setLastUpdatedLabel(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
                .format(new Date()));
    }

    protected final void stopLoadingAnimation() {
        if (pullRefreshListView != null) {
            pullRefreshListView.stopLoadingAnimation();
        }
    }

    protected final void disablePullLoad() {
        if (pullRefreshListView != null) {
            pullRefreshListView.setPullLoadEnabled(false);
        }
    }

    /**
     * implements {@link RefreshCallback} on refresh call back.
     */
    @Override
    public final void onRefreshStart() {
        // isRefreshing tells subclasses whether the pending load is a full refresh (true) or the
        // next page (false).
        isRefreshing = true;
        onRefreshData();
    }

    /**
     * implements {@link RefreshCallback}; loads the next page.
     */
    @Override
    public final void onRefreshEnd() {
        isRefreshing = false;
        onLoadMore();
    }

    /**
     * override this method to load fresh data; called from {@link #onRefreshStart()}
     */
    protected abstract void onRefreshData();

    /**
     * override this method to load more data; called from {@link #onRefreshEnd()}
     */
    protected abstract void onLoadMore();

    /**
     * for empty data list, used for one page only has one type data
     *
     * @param loadingViewId id of loading view
     * @param listViewId    id of listview
     */
    protected final void initEmptyList(int loadingViewId, int listViewId) {
        // Uses R.id.empty as the empty text and starts a refresh at once.
        initListView(R.id.empty, loadingViewId, listViewId, true);
    }
}
