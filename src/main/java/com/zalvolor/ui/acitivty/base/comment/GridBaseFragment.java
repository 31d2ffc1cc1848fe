/*
 * Base for fragments that show a two-column grid inside a pull-to-refresh widget, together with an
 * empty-text view, a progress block with a message line, and a sliding notice dialog. onCreateView
 * inflates the layout into contentView, and onViewCreated then looks up the child views from it.
 * The show, prepare and reset methods use those fields without null checks, so they can only run
 * after onViewCreated. onRefreshStart sets visibleFlag and calls refresh, while onRefreshEnd
 * clears it and calls the subclass's loadData. A subclass then closes the cycle through
 * updateHasMore, which also ends both refresh animations.
 */
package com.zalvolor.ui.acitivty.base.comment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.Logger;
import com.zalvolor.ui.widgets.pullrefresh.PullToRefreshGridView;
import com.zalvolor.ui.widgets.pullrefresh.RefreshCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class GridBaseFragment<T> extends BaseCommentFragment implements AdapterView.OnItemClickListener, RefreshCallback {

    /**
     * Log tag written by onCreateView; a subclass may replace it before that runs.
     */
    protected String tag = GridBaseFragment.class.getName();
    /**
     * 加载中进度条
     */
    protected ProgressBar progressBar;
    /**
     * The notice currently on screen. showTranslateDialog dismisses the old one before it builds a
     * new one, and GridAnimationListener dismisses it and sets it to null when the slide ends.
     */
    protected Dialog translateDialog;

    /**
     * 加载
     */
    protected View progressContainer;
    /**
     * Inflater
     */
    public LayoutInflater inflater;


    protected PullToRefreshGridView refreshView;

    /**
     * 列表view
     */
    protected GridView gridView;
    /**
     * 空的view
     */
    protected TextView emptyView;

    /**
     * infor text
     */
    protected TextView messageView;

    /**
     * 布局view
     */
    protected View contentView;
    protected boolean pullEnabled = true;
    //是否需要自动刷新
    protected boolean autoRefresh = true;

    //是否为下拉刷新
    protected boolean visibleFlag = true;

    /**
     * Ends any pull-down and pull-up state and stamps the update time, then tells the widget
     * whether more items exist, so one call closes a load cycle.
     */
    protected void updateHasMore(boolean hasMore) {
        resetRefreshState();
        refreshView.setHasMoreData(hasMore);
    }

    /**
     * Called from onRefreshEnd after visibleFlag has been set to false.
     */
    protected abstract void loadData();

    @Override
    public final void showEmptyHint(final String hint) {
        // A null or empty hint keeps the current text, and a hint equal to the current text is not
        // set again.
        if (!TextUtils.isEmpty(hint)) {
            final String text = emptyView.getText().toString();
            if (!text.equals(hint)) {
                emptyView.setText(hint);
            }
        }
        if (emptyView.getVisibility() != View.VISIBLE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Registers the empty view with the grid only once. AdapterView then shows it whenever the
        // adapter is empty.
        if (gridView.getEmptyView() == null) {
            gridView.setEmptyView(emptyView);
        }
    }

    @Override
    public final void showLoading(final String message) {
        if (progressContainer.getVisibility() != View.VISIBLE) {
            progressContainer.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.VISIBLE);
        // With no message, the text from an earlier call stays.
        if (!TextUtils.isEmpty(message))
            messageView.setText(message);
    }

    @Override
    public final void showError(final String message) {
        // Turns the progress block into an error panel: the spinner is hidden and the message is
        // shown, while an empty message keeps the old text.
        progressBar.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(message))
            messageView.setText(message);
    }

    @Override
    public final LoaderManager getSupportLoaderManager() {
        // getActivity returns null once the fragment is detached, so this needs an attached
        // fragment.
        return getActivity().getSupportLoaderManager();
    }

    /**
     * Shows a notice at the top of the screen whose inner layout slides down over 3 seconds. When
     * the slide ends, GridAnimationListener closes the dialog.
     */
    public final void showTranslateDialog(Context context, String message) {
        // Only one notice exists at a time: any earlier one is closed first.
        if (translateDialog != null) {
            translateDialog.dismiss();
            translateDialog = null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.translate_animation_dialog, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.translate_all_layout);
        RelativeLayout translateLayout = (RelativeLayout) view.findViewById(R.id.translate_layout);
        view.findViewById(R.id.translate_image);
        TextView mTextView = (TextView) view.findViewById(R.id.translate_prompt_content);

        mTextView.setText(message);

        // Moves from a y offset of 0 to 100 pixels with no x movement. The plain float constructor
        // treats these values as absolute pixels.
        Animation animation = new TranslateAnimation(0, 0, 0, 100.0f);
        animation.setDuration(3000);
        translateLayout.setAnimation(animation);
        mTextView.setText(message);
        animation.startNow();
        // The listener keeps this animation and cancels it at the end. It then dismisses whatever
        // translateDialog holds, which is assigned just below.
        animation.setAnimationListener(new GridAnimationListener(this, animation));

        translateDialog = new Dialog(context, R.style.dialog_translate);
        // A touch outside the dialog does not close it, but the back key does.
        translateDialog.setCanceledOnTouchOutside(false);
        translateDialog.setCancelable(true);

        Window window = translateDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Dims what lies behind the dialog by half, and the window is anchored to the top edge.
        layoutParams.dimAmount = 0.5f;
        window.setGravity(Gravity.TOP);
        window.setAttributes(layoutParams);
        // The inner translate_all_layout, not the inflated root, becomes the content, stretched to
        // fill the window.
        translateDialog.setContentView(linearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        translateDialog.show();
    }

    /**
     * show content
     */
    @Override
    public final void showContent() {
        // Hides only the empty text; the progress block is left to prepareLayout.
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showEmptyView() {
        // Same panel as showError, but with the fixed network-error retry string from resources.
        progressBar.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
        messageView.setText(getResources().getString(R.string.net_error_retry));
    }

    @Override
    public final void prepareLayout() {
        // Hides the progress block and leaves the empty text as it is.
        if (progressContainer.getVisibility() == View.VISIBLE) {
            progressContainer.setVisibility(View.GONE);
        }
    }

    //reset下拉刷新的时间
    public final void resetRefreshState() {
        // Both directions are completed, so the same call serves after a pull-down refresh or
        // after a load of more items.
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
        // The label shows the current month, day, hour and minute in the device's default time
        // zone.
        refreshView.setLastUpdatedLabel(new SimpleDateFormat(
                "MM-dd HH:mm", Locale.CHINA).format(new Date()));
    }

    /**
     * 下拉刷新回调
     */
    @Override
    public final void onRefreshStart() {
        // Marks this cycle as a pull-down so subclasses can tell a reload from a next-page load;
        // refresh comes from the parent class.
        visibleFlag = true;
        refresh();
    }

    /**
     * 加载更多回调
     */
    @Override
    public final void onRefreshEnd() {
        // Cleared before loadData runs, so loadData sees the value false.
        visibleFlag = false;
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Logger.info(tag, "onCreateView");
        // Kept for subclasses that inflate their own views later.
        this.inflater = inflater;
        // Inflated with no parent, so the root's layout attributes are not applied at inflate
        // time.
        contentView = inflater.inflate(R.layout.gridview_layout, null);
        return contentView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Looks the children up on contentView, which is the view that onCreateView returned.
        emptyView = (TextView) contentView.findViewById(R.id.empty);
        messageView = (TextView) contentView.findViewById(R.id.tv_message);
        progressContainer = contentView.findViewById(R.id.include_progress);
        progressBar = (ProgressBar) contentView.findViewById(R.id.pb_progress);

        //下拉刷新的Control
        refreshView = (PullToRefreshGridView) contentView.findViewById(R.id.listView);

        // Pull-up loading is turned off and scroll loading is turned on.
        refreshView.setPullLoadEnabled(false);
        refreshView.setScrollLoadEnabled(true);
        gridView = refreshView.getRefreshableView();
        refreshView.setOnRefreshListener(this);

        gridView.setOnItemClickListener(this);
        // Fixed to two columns. The fading edge is off and the cache color hint is fully
        // transparent.
        gridView.setNumColumns(2);
        gridView.setFadingEdgeLength(0);
        gridView.setCacheColorHint(0x00000000);

        //是否自动刷新
        if (autoRefresh) {
            // When autoRefresh is false, neither the first refresh nor bindRetry happens here.
            refreshView.startRefreshing(500);
            bindRetry(progressContainer);
        }

    }

    @Override
    public void onDestroyView() {
        // Closes any notice still open before the views are torn down.
        if (translateDialog != null) {
            translateDialog.dismiss();
        }
        super.onDestroyView();
    }

}
