/*
 * Vertical LinearLayout stacking a header row, the list built by the subclass (weighted to fill
 * the rest) and a footer row. onInterceptTouchEvent records where a touch began and takes the
 * gesture once startPull sees a drag down at the top or up at the bottom. onTouchEvent then sizes
 * the header to half the finger's travel or marks the footer, and a release past threshold calls
 * refresh or loadMore. Only one refresh or load runs at a time, and it lasts until the owner calls
 * the matching complete method.
 */
package com.zalvolor.ui.widgets.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * List or grid with a pull-down header that refreshes and a pull-up footer that loads the next page.
 * Pulled past the threshold and released, the header calls onRefreshStart and the footer
 * onRefreshEnd; the owner ends either state with finishRefreshing or the onPull...Complete
 * methods.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout implements AbsListView.OnScrollListener {

	/**
	 * States shared by header and footer; for the footer, PULLING only means the pull has passed
	 * threshold.
	 */
	private static final int IDLE = 0, PULLING = 1, REFRESHING = 2;

	private final T listView;
	private final LinearLayout header, footer;
	private final TextView headerText, footerText;
	private final ProgressBar headerProgress, footerProgress;
	/**
	 * threshold is 60dp in pixels, 120 at density 2; since the header follows half the finger's
	 * travel, the finger must move twice that.
	 */
	private final int touchSlop, threshold;

	private RefreshCallback refreshCallback;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = false;
	private boolean scrollLoadEnabled = false;
	/**
	 * When false, pull-up and scroll load do nothing and the footer shows the end-of-data text.
	 */
	private boolean hasMoreData = true;
	private int headerState = IDLE, footerState = IDLE;
	private CharSequence lastUpdatedLabel;
	private float downY;
	// 1 while pulling the header down, -1 while pulling the footer up, 0 otherwise.
	private int pullDirection;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * getResources().getDisplayMetrics().density);

		header = new LinearLayout(context);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerText = new TextView(context);
		addRow(header, headerProgress, headerText);
		// The header starts at height 0, and updateHeader changes this height to show or hide it.
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

		// Called from this constructor before a subclass's own field initializers have run, so an
		// implementation must not depend on them.
		listView = createRefreshableView(context);
		listView.setOnScrollListener(this);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		footer = new LinearLayout(context);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerText = new TextView(context);
		addRow(footer, footerProgress, footerText);
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The footer starts hidden because neither load mode is on yet.
		updateFooter();
	}

	private void addRow(LinearLayout row, ProgressBar progress, TextView text) {
		row.setGravity(Gravity.CENTER);
		progress.setVisibility(View.GONE);
		row.addView(progress);
		text.setPadding(16, 16, 16, 16);
		row.addView(text);
	}

	protected abstract T createRefreshableView(Context context);

	public final T getRefreshableView() {
		return listView;
	}

	public final void setOnRefreshListener(RefreshCallback callback) {
		refreshCallback = callback;
	}

	public final void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
	}

	public final void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
		updateFooter();
	}

	public final void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
		updateFooter();
	}

	public final void setHasMoreData(boolean hasMore) {
		hasMoreData = hasMore;
		updateFooter();
	}

	public final void setLastUpdatedLabel(CharSequence label) {
		lastUpdatedLabel = label;
		// Passing 0 leaves an idle header collapsed and a refreshing one at threshold height, so
		// only the text changes.
		updateHeader(0);
	}

	private final Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			refresh();
		}
	};

	/**
	 * Shows the refreshing header and calls onRefreshStart after the delay, unless the view leaves
	 * its window first.
	 */
	public final void startRefreshing(long delay) {
		// refresh() checks isRefreshing when the task runs, so a delayed start is skipped if a
		// refresh or load began in the meantime.
		postDelayed(refreshTask, delay);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(refreshTask);
	}

	public final void autoRefresh(long delay) {
		startRefreshing(delay);
	}

	public final void refreshDelayed(long delay) {
		startRefreshing(delay);
	}

	public final void onPullDownRefreshComplete() {
		headerState = IDLE;
		updateHeader(0);
	}

	public final void onPullUpRefreshComplete() {
		footerState = IDLE;
		updateFooter();
	}

	/**
	 * Ends both states; when neither is running it only redraws the idle header and footer.
	 */
	public final void finishRefreshing() {
		onPullDownRefreshComplete();
		onPullUpRefreshComplete();
	}

	public final void stopLoadingAnimation() {
		// Only hides the spinners: the states stay REFRESHING, so the next updateHeader or
		// updateFooter shows them again and new pulls are still refused.
		headerProgress.setVisibility(View.GONE);
		footerProgress.setVisibility(View.GONE);
	}

	private boolean isRefreshing() {
		return headerState == REFRESHING || footerState == REFRESHING;
	}

	private void refresh() {
		// Shared guard: neither a refresh nor a load starts while either one is running.
		if (isRefreshing())
			return;
		headerState = REFRESHING;
		updateHeader(threshold);
		if (refreshCallback != null)
			refreshCallback.onRefreshStart();
	}

	private void loadMore() {
		if (isRefreshing() || !hasMoreData)
			return;
		footerState = REFRESHING;
		updateFooter();
		if (refreshCallback != null)
			refreshCallback.onRefreshEnd();
	}

	private void updateHeader(int height) {
		if (headerState == REFRESHING) {
			// A refreshing header never shrinks below threshold, whatever height is passed.
			height = Math.max(height, threshold);
			headerText.setText("正在刷新...");
		} else if (headerState == PULLING) {
			headerText.setText(height >= threshold ? "松开刷新" : "下拉刷新");
		}
		// setText above resets the text on each call, so the label is appended only once; an idle
		// header keeps its old text but collapses to 0.
		if (headerState != IDLE && lastUpdatedLabel != null)
			headerText.append("  最后更新: " + lastUpdatedLabel);
		headerProgress.setVisibility(headerState == REFRESHING ? View.VISIBLE : View.GONE);
		header.getLayoutParams().height = headerState == IDLE ? 0 : height;
		header.requestLayout();
	}

	private void updateFooter() {
		boolean loading = footerState == REFRESHING;
		footerProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
		footerText.setText(loading ? "正在加载..." : hasMoreData
				? (footerState == PULLING ? "松开加载更多" : "上拉加载更多") : "没有更多了");
		// The footer is visible while either load mode is on, or while a load runs even with both
		// modes off.
		footer.setVisibility(pullLoadEnabled || scrollLoadEnabled || loading ? View.VISIBLE : View.GONE);
	}

	private boolean atTop() {
		// An empty list counts as being at the top; otherwise the first row must be item 0 with
		// its top not above the list's top padding.
		return listView.getCount() == 0 || listView.getFirstVisiblePosition() == 0
				&& (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= listView.getPaddingTop());
	}

	private boolean atBottom() {
		int last = listView.getChildCount() - 1;
		// Same test for the bottom: the last item is visible and its bottom is not below the
		// list's bottom padding.
		return listView.getCount() == 0 || listView.getLastVisiblePosition() == listView.getCount() - 1
				&& (last < 0 || listView.getChildAt(last).getBottom() <= listView.getHeight() - listView.getPaddingBottom());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pullDirection = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true here sends the rest of the gesture to onTouchEvent.
			return startPull(ev);
		default:
			break;
		}
		return false;
	}

	/** Starts a pull when the finger moves down at the top or up at the bottom of the list. */
	private boolean startPull(MotionEvent ev) {
		float dy = ev.getY() - downY;
		// Drags under the touch slop stay with the list, and no pull starts while a refresh or
		// load runs.
		if (isRefreshing() || Math.abs(dy) < touchSlop)
			return false;
		if (dy > 0 && pullRefreshEnabled && atTop())
			pullDirection = 1;
		else if (dy < 0 && pullLoadEnabled && hasMoreData && atBottom())
			pullDirection = -1;
		return pullDirection != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A touch that no row takes (on the header or footer) may still become a pull.
		if (pullDirection == 0 && !(ev.getAction() == MotionEvent.ACTION_MOVE && startPull(ev)))
			return ev.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(ev);
		// Half the finger's travel, so the pull feels elastic.
		int distance = Math.max(0, (int) ((ev.getY() - downY) * pullDirection) / 2);
		// Example: downY 100 and a finger at 400 pulling down give 150, past a threshold of 120,
		// so the header asks for release; pulling up from 800 to 500 also gives 150, because
		// pullDirection flips the sign. Returning true for ACTION_DOWN above keeps the later
		// events of that touch coming here.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (pullDirection > 0) {
				headerState = PULLING;
				updateHeader(distance);
			} else {
				// The footer does not resize; its text only switches to release-to-load once
				// distance reaches threshold.
				footerState = distance >= threshold ? PULLING : IDLE;
				updateFooter();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel never triggers a refresh or load, and a release short of threshold only
			// collapses the header or restores the footer text.
			boolean released = ev.getAction() == MotionEvent.ACTION_UP && distance >= threshold;
			if (pullDirection > 0) {
				// The state returns to IDLE first; refresh() then sets REFRESHING and reopens the
				// header at threshold height.
				headerState = IDLE;
				if (released)
					refresh();
				else
					updateHeader(0);
			} else {
				footerState = IDLE;
				if (released)
					loadMore();
				else
					updateFooter();
			}
			// The direction is cleared so that the next touch must pass startPull again.
			pullDirection = 0;
			return true;
		default:
			return true;
		}
	}

	/**
	 * loadMore's own guards still apply here, so nothing loads without more data or while another
	 * refresh runs.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scroll load: reaching the last row loads the next page without a pull.
		if (scrollLoadEnabled && scrollState == SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1)
			loadMore();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
