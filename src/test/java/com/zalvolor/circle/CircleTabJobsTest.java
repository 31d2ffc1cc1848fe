/*
 * Checks four circle-tab screens in Robolectric: the circle tab page, the loading placeholder, the
 * friend picker's letter bar and the coming-soon screen. A fresh stub server is started before
 * each test and stopped after it, and Device.fix is called with the same two values each time.
 * Each test builds its screen with setup() and reads views, dialogs, key results or broadcasts
 * right away, with no waiting on the looper.
 */
package com.zalvolor.circle;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Device;
import com.zalvolor.ui.acitivty.circle.CircleMainActivity;
import com.zalvolor.ui.acitivty.circle.circle.CircleInfoActivity;
import com.zalvolor.ui.acitivty.circle.circle.SelectFriendActivity;
import com.zalvolor.ui.acitivty.tabhost.ComingSoonActivity;
import com.zalvolor.ui.widgets.SideBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CIRCLE-1 circle tab, CIRCLE-3 placeholders, CIRCLE-4 friend picker, the coming-soon screen. */
@RunWith(RobolectricTestRunner.class)
public class CircleTabJobsTest {

	/**
	 * Started before and stopped after each test, so screens that load on creation have a server
	 * to talk to.
	 */
	private StubServer server;

	@Before
	public void startServer() {
		server = AppServer.start();
		// Every test gets the same fixed device values through Device.fix before any screen is
		// created.
		Device.fix(30.659462, 104.065735);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	// CIRCLE-1: the tab page shows its bar and leaves keys to the tab host.
	@Test
	public void circleTabShowsItsPageAndLeavesBackToTheHost() {
		// The intent names the activity by class name only. The tab page is the first child of the
		// content root, and its first child is the title bar text.
		Intent tab = new Intent().setClassName(GoGoApp.getContext(), "com.zalvolor.ui.acitivty.circle.CircleMainActivity");
		CircleMainActivity circle = Robolectric.buildActivity(CircleMainActivity.class, tab).setup().get();
		android.view.ViewGroup page = (android.view.ViewGroup) ((android.view.ViewGroup) circle.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("圈子", ((TextView) page.getChildAt(0)).getText().toString());
		// onKeyDown returning false for back means the page does not consume the key and leaves it
		// to the tab host.
		assertFalse(circle.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	// CIRCLE-3: the placeholder shows its cancelable loading while it checks the city.
	@Test
	public void circleInfoPlaceholderShowsItsLoading() {
		// Built with no intent; a dialog is already showing right after setup, and back returns
		// false, leaving the key unhandled by the activity.
		Activity info = Robolectric.buildActivity(CircleInfoActivity.class).setup().get();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	// CIRCLE-4: the A–Z bar shows the touched letter and hides it on release.
	@Test
	public void friendPickerSideBarShowsTheTouchedLetter() {
		SelectFriendActivity picker = Robolectric.buildActivity(SelectFriendActivity.class).setup().get();
		SideBar bar = (SideBar) picker.findViewById(R.id.sideBar);
		// A touch at y=5 is at the top of the bar, where its first entry, '#', sits; the hint view
		// shows that letter and becomes visible.
		bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 0, 0));
		assertEquals("#", bar.hintView.getText().toString());
		assertEquals(android.view.View.VISIBLE, bar.hintView.getVisibility());
		// Lifting the finger hides the hint as INVISIBLE rather than GONE, which is what the
		// assertion requires.
		bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 0, 0));
		assertEquals(android.view.View.INVISIBLE, bar.hintView.getVisibility());
	}

	// Leaving the coming-soon screen sends the tab host back to its first tab.
	@Test
	public void comingSoonTellsTheTabsOnLeaving() {
		ComingSoonActivity soon = Robolectric.buildActivity(ComingSoonActivity.class).setup().get();
		// The back button finishes the screen and sends one broadcast with the coming_soon_out
		// action, read as the application's first broadcast intent.
		soon.findViewById(R.id.iv_button_menu_back).performClick();
		assertTrue(soon.isFinishing());
		Intent sent = shadowOf(GoGoApp.getInstance()).getBroadcastIntents().get(0);
		assertEquals("com.zalvolor.coming_soon_out", sent.getAction());
	}
}
