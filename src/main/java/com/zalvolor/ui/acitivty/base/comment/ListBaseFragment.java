/*
 * Base for fragments that show a list inside a pull-to-refresh widget, together with an empty-text
 * view, a progress block with a message line, a sliding notice dialog and adjustable margins
 * around the widget. onCreateView inflates the layout into contentView. onViewCreated then takes
 * the context and inflater from the activity, finds the child views, sets up the list and captures
 * the widget's margin params. The show methods therefore need onViewCreated to have run first, and
 * the margin helpers do nothing until it has. onRefreshStart, the pull-down callback, sets
 * visibleFlag and calls refresh. onRefreshEnd, the load-more callback, clears visibleFlag and
 * calls the subclass's loadData. A subclass ends the cycle with updateHasMore, resetRefreshState
 * or stopRefresh.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.Logger;
import com.zalvolor.ui.widgets.pullrefresh.PullToRefreshListView;
import com.zalvolor.ui.widgets.pullrefresh.RefreshCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class ListBaseFragment<T> extends BaseCommentFragment implements AdapterView.OnItemClickListener, RefreshCallback {

    /**
     * Log tag used by onCreateView.
     */
    protected String TAG = ListBaseFragment.class.getName();
    /**
     * 加载中进度条
     */
    protected ProgressBar progressBar;
    /**
     * The notice currently on screen. showTranslateDialog dismisses the old one before it builds a
     * new one, and ListAnimationListener dismisses it and sets it to null when the slide ends.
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
    /**
     * Context
     */
    public Context mContext;

    /**
     * Set in onViewCreated. stopRefresh and disablePullLoad check it for null, but the other
     * methods that use it do not.
     */
    public PullToRefreshListView refreshListView;
    /**
     * 列表view
     */
    public ListView listView;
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
    public boolean pullEnabled = true;
    //是否需要自动刷新
    protected boolean autoRefresh = true;
    public int pageNum = 1;
    protected int size = 10;
    // Refresh Control的LayoutParams
    public ViewGroup.MarginLayoutParams marginParams;
    //listselector的样式
    public int selectorRes = R.drawable.listview_selector_select;
    public int altSelectorRes = R.drawable.listview_selector_select2;
    //是否为下拉刷新
    protected boolean visibleFlag = true;

    /**
     * Ends any pull-down and pull-up state and stamps the update time, then tells the widget
     * whether more items exist, so one call closes a load cycle.
     */
    protected void updateHasMore(boolean hasMore) {
        resetRefreshState();
        refreshListView.setHasMoreData(hasMore);
    }


    /**
     * Has no effect until onViewCreated has captured marginParams. The value is in pixels and is
     * written into the widget's own layout params object.
     */
    protected final void setLeftMargin(int left) {
        if (marginParams != null) {
            marginParams.leftMargin = left;
        }
    }

    /**
     * Same null guard and pixel units as setLeftMargin.
     */
    protected final void setRightMargin(int right) {
        if (marginParams != null) {
            marginParams.rightMargin = right;
        }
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
        // Registers the empty view with the list only once. AdapterView then shows it whenever the
        // adapter is empty.
        if (listView.getEmptyView() == null) {
            listView.setEmptyView(emptyView);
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
     * the slide ends, ListAnimationListener closes the dialog.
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
        TextView textView = (TextView) view.findViewById(R.id.translate_prompt_content);

        textView.setText(message);

        // Moves from a y offset of 0 to 100 pixels with no x movement. The plain float constructor
        // treats these values as absolute pixels.
        Animation animation = new TranslateAnimation(0, 0, 0, 100.0f);
        animation.setDuration(3000);
        translateLayout.setAnimation(animation);
        textView.setText(message);
        animation.startNow();
        // The listener keeps this animation and cancels it at the end. It then dismisses whatever
        // translateDialog holds, which is assigned just below.
        animation.setAnimationListener(new ListAnimationListener(this, animation));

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
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        // The label shows the current month, day, hour and minute in the device's default time
        // zone.
        refreshListView.setLastUpdatedLabel(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
    }

    // stop Refresh
    protected final void stopRefresh() {
        // Ends only the pull-up state and leaves a running pull-down as it is. Does nothing before
        // onViewCreated.
        if (refreshListView != null) {
            refreshListView.onPullUpRefreshComplete();
        }
    }

    protected final void disablePullLoad() {
        if (refreshListView != null) {
            // Turns off the pull-up loading that onViewCreated switched on.
            refreshListView.setPullLoadEnabled(false);
        }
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

    // Apply Default Margins
    protected final void applyDefaultMargins() {
        // Sets all four margins to 15 pixels, and does nothing before onViewCreated.
        if (marginParams != null) {
            marginParams.bottomMargin = 15;
            marginParams.topMargin = 15;
            marginParams.leftMargin = 15;
            marginParams.rightMargin = 15;
        }
    }

    /**
     * @param inflater           Inflater
     * @param container          Container
     * @param savedInstanceState saved state
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Logger.info(TAG, "onCreateView");
        // Inflated with no parent, so the root's layout attributes are not applied at inflate
        // time.
        contentView = inflater.inflate(R.layout.listview_layout, null);
        return contentView;
    }

    /**
     * @param view               View
     * @param savedInstanceState saved state
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The context and inflater come from the hosting activity, not from onCreateView's
        // inflater.
        mContext = getActivity();
        inflater = LayoutInflater.from(mContext);
        // Looks the children up on contentView, which is the view that onCreateView returned.
        emptyView = (TextView) contentView.findViewById(R.id.empty);
        messageView = (TextView) contentView.findViewById(R.id.tv_message);
        progressContainer = contentView.findViewById(R.id.include_progress);
        progressBar = (ProgressBar) contentView.findViewById(R.id.pb_progress);

        //下拉刷新的Control
        refreshListView = (PullToRefreshListView) contentView.findViewById(R.id.listView);

        // Unlike the grid base, pull-up loading is switched on here.
        refreshListView.setPullLoadEnabled(true);
        listView = refreshListView.getRefreshableView();
        refreshListView.setOnRefreshListener(this);

        listView.setOnItemClickListener(this);
        listView.setFadingEdgeLength(0);
        listView.setCacheColorHint(0x00000000);
        // selectorRes is read only at this point, so a subclass has to change it before this
        // method runs. The divider is a fixed drawable.
        listView.setSelector(getResources().getDrawable(selectorRes));
        listView.setDivider(getResources().getDrawable(
                R.drawable.ic_tag_horizontal_line));

        //是否自动刷新
        if (autoRefresh) {
            // When autoRefresh is false, no first refresh is started here.
            refreshListView.startRefreshing(500);
        }

        // The cast throws ClassCastException unless the widget's parent supplies margin layout
        // params. From here on, the margin helpers take effect.
        marginParams = (ViewGroup.MarginLayoutParams) refreshListView.getLayoutParams();
        // Bound whatever the value of autoRefresh, unlike in the grid base.
        bindRetry(progressContainer);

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
