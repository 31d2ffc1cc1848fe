/*
 * Robolectric tests for the shared activity base classes, run through two small subclasses
 * declared here. Screen uses the progress include as its whole layout and exposes
 * setProgressState. ListScreen builds its views in code, hands their ids to initListView, counts
 * the refresh and load-more callbacks and exposes onLoadComplete. Tests drive them through
 * ActivityController lifecycle steps, advance the main looper with clock and simulate drags with
 * pull, then check views, dialogs, started intents and the counters.
 */
package com.zalvolor.start;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.zalvolor.ui.widgets.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** START-15 and START-16: the common screen frame and the pull-to-refresh list screens. */
@RunWith(RobolectricTestRunner.class)
public class FrameJobsTest {

	/** A screen of the kind later areas add: the progress include as its layout. */
	public static class Screen extends BaseFragmentActivity {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// include_progress supplies the include_progress, pb_progress and tv_message views
			// that the progress states and prompts change.
			setContentView(R.layout.include_progress);
		}

		/**
		 * Exposes the protected progress setter so that tests can step through its states.
		 */
		void state(int state) {
			setProgressState(state);
		}
	}

	/** A list screen of the kind later areas add. */
	public static class ListScreen extends BaseListFragmentActivity<String> {
		/**
		 * The number of times onRefreshData and onLoadMore have been called, which the list test
		 * checks after each pull.
		 */
		int refreshes, loads;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The empty text, progress include and list are added to the content before
			// initListView runs, because it takes their ids and they must already exist by then.
			FrameLayout root = new FrameLayout(this);
			getLayoutInflater().inflate(R.layout.include_progress, root);
			TextView empty = new TextView(this);
			empty.setId(R.id.empty);
			empty.setVisibility(View.GONE);
			root.addView(empty);
			PullToRefreshListView list = new PullToRefreshListView(this);
			// The list gets android.R.id.list because that is the id passed to initListView.
			list.setId(android.R.id.list);
			root.addView(list, new FrameLayout.LayoutParams(-1, -1));
			setContentView(root);
			initListView(R.id.empty, R.id.include_progress, android.R.id.list, true);
		}

		@Override
		protected void onRefreshData() {
			refreshes++;
		}

		@Override
		protected void onLoadMore() {
			loads++;
		}

		void loaded(boolean hasMore) {
			// Reports that a load finished; passing false marks that no more pages remain, and
			// after that pulling up no longer calls onLoadMore.
			onLoadComplete(hasMore);
		}

		@Override
		public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
		}
	}

	private static void clock(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	// START-15
	@Test
	public void frameTracksTheTopScreenAndShowsProgressLoadingAndPrompts() {
		ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
		Screen screen = controller.get();
		GoGoApp app = GoGoApp.getInstance();
		// The frame records the resumed screen as the app's top activity and clears it on pause.
		assertSame(screen, app.getTopActivity());
		controller.pause();
		assertNull(app.getTopActivity());
		controller.resume();

		View progress = screen.findViewById(R.id.include_progress);
		TextView message = screen.findViewById(R.id.tv_message);
		// State 0 shows the loading text with the spinner, -1 shows the retry text with the
		// spinner gone, and 1 hides the whole progress include.
		screen.state(0);
		assertEquals(screen.getString(R.string.loading), message.getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.pb_progress).getVisibility());
		screen.state(-1);
		assertEquals(screen.getString(R.string.net_error_retry), message.getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.pb_progress).getVisibility());
		screen.state(1);
		assertEquals(View.GONE, progress.getVisibility());

		// A null message falls back to the default loading text checked below.
		screen.showLoading(null);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals("加载中...", ((TextView) loading.findViewById(R.id.tips_loading_msg)).getText().toString());
		screen.dismissLoading();
		assertFalse(loading.isShowing());

		screen.showTranslateDialog(screen, "已收藏", 1);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertEquals("已收藏", ((TextView) prompt.findViewById(R.id.translate_prompt_content)).getText().toString());

		// Binding click-to-finish to a view makes a tap on it finish the screen.
		screen.setClickToFinish(R.id.tv_message);
		message.performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aClosedScreenIsLetGo() throws InterruptedException {
		ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
		// Only a weak reference is kept, so the destroyed screen can be collected unless something
		// else still holds it.
		WeakReference<Screen> screen = new WeakReference<>(controller.get());
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(Screen.class).setup();
		// Up to 20 collection attempts 50 ms apart, about one second in all, stopping as soon as
		// the reference clears.
		for (int i = 0; i < 20 && screen.get() != null; i++) {
			System.gc();
			Thread.sleep(50);
		}
		assertNull(screen.get());
	}

	@Test
	public void frameRelaunchesWhenTheThemeChanged() {
		ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
		controller.pause();
		// Storing a different theme while the screen is paused makes the next resume finish it and
		// start a new copy of the same class.
		PreferenceUtil.getPreferences(GoGoApp.getContext()).edit().putInt("theme", android.R.style.Theme_Black_NoTitleBar).commit();
		controller.resume();
		assertTrue(controller.get().isFinishing());
		assertEquals(Screen.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
	}

	// START-16
	@Test
	public void listRefreshesOnPullDownAndLoadsMoreOnPullUpWhileMoreIsLeft() {
		ListScreen screen = Robolectric.buildActivity(ListScreen.class).setup().get();
		// Half a second of looper time lets the initial refresh run, and it counts as the first
		// refresh.
		clock(500);
		assertEquals("refreshes on start", 1, screen.refreshes);
		screen.loaded(true);

		// A 300-pixel pull down from y 100 to 400 refreshes, and the reverse pull up loads more
		// while more pages remain; the 30-pixel pull from 100 to 130 further on is too short to
		// refresh.
		pull(screen.pullRefreshListView, 100, 400);
		assertEquals(2, screen.refreshes);
		screen.loaded(true);
		pull(screen.pullRefreshListView, 400, 100);
		assertEquals(1, screen.loads);
		screen.loaded(false);
		pull(screen.pullRefreshListView, 400, 100);
		assertEquals("no more pages", 1, screen.loads);
		pull(screen.pullRefreshListView, 100, 130);
		assertEquals("a short pull does nothing", 2, screen.refreshes);

		// showEmptyText reveals the empty view with the given text, and showErrorState puts the
		// retry text in the progress message while the include stays hidden.
		screen.showEmptyText("暂无内容");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.empty).getVisibility());
		assertEquals("暂无内容", ((TextView) screen.findViewById(R.id.empty)).getText().toString());
		screen.showErrorState();
		assertEquals(screen.getString(R.string.net_error_retry),
				((TextView) screen.findViewById(R.id.tv_message)).getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.include_progress).getVisibility());
	}

	private static void pull(View view, float fromY, float toY) {
		// All events share the down time t; four moves each step a quarter of the way, 10 ms
		// apart, so a drag from 100 to 400 passes through 175, 250, 325 and 400 before the up at t
		// + 50 ms, with x fixed at 50.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, toY, 0));
	}
}
