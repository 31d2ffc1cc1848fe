/*
 * Robolectric tests for the life tab and the static food-street strategy page, each run against a
 * stub server that is started before and stopped after every test. lifeTab builds the main tab
 * host and checks the life radio button. It then builds LifeMainActivity from the intent held by
 * the host's current tab spec, so the tab starts with the same intent the host would give it. The
 * resume test changes the static AppState flags, and the teardown clears needsRefresh so that a
 * refresh left pending here cannot change how the next test's screen resumes.
 */
package com.zalvolor.life;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.server.StubServer;
import com.zalvolor.state.AppState;
import com.zalvolor.testing.AppServer;
import com.zalvolor.ui.acitivty.life.LifeFoodStreetStrategyDetailActivity;
import com.zalvolor.ui.acitivty.life.newlife.LifeMainActivity;
import com.zalvolor.ui.acitivty.tabhost.MainTabhostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LIFE-1 the life tab, LIFE-37 the static food-street strategy page. */
@RunWith(RobolectricTestRunner.class)
public class LifeTabJobsTest {

	/**
	 * Replaced before every test by startServer, so no server state carries over between tests.
	 */
	private StubServer server;

	@Before
	public void startServer() {
		server = AppServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
		// AppState.needsRefresh is static and outlives the test instance, so it is cleared here
		// explicitly.
		AppState.needsRefresh = false;
	}

	/**
	 * Returns the controller rather than the activity so callers can drive pause and resume; setup
	 * has already taken the screen through create, start and resume.
	 */
	private static ActivityController<LifeMainActivity> lifeTab() {
		MainTabhostActivity<?> host = Robolectric.buildActivity(MainTabhostActivity.class).setup().get();
		((RadioButton) host.findViewById(R.id.rb_life)).setChecked(true);
		// Reads the intent from the tab spec that became current after the radio button switched
		// tabs, so LifeMainActivity gets the extras the host would pass it.
		Intent tab = shadowOf(shadowOf(host.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		return Robolectric.buildActivity(LifeMainActivity.class, tab).setup();
	}

	// LIFE-1: the tab shows its bar and the "nice enjoy" page, and leaves keys to the tab host.
	@Test
	public void lifeTabShowsTheNiceEnjoyPage() {
		LifeMainActivity life = lifeTab().get();
		assertEquals("生活", ((TextView) life.findViewById(R.id.tv_title_info)).getText().toString());
		assertEquals(View.VISIBLE, life.findViewById(R.id.iv_right).getVisibility());
		// The pager holds one page but the indicator has three dots, and only the middle dot is
		// enabled.
		assertEquals(1, ((ViewPager) life.findViewById(R.id.vPager)).getAdapter().getCount());
		LinearLayout dots = (LinearLayout) life.findViewById(R.id.ll_nice_enjoy_points);
		assertEquals(3, dots.getChildCount());
		assertTrue(dots.getChildAt(1).isEnabled());
		assertFalse(dots.getChildAt(0).isEnabled());
		// A false return means the screen does not consume the back key, which leaves it for the
		// tab host.
		assertFalse(life.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	// A pending refresh (city change) resets the first-launch flag and the first tab on resume.
	@Test
	public void resumeAfterARefreshRequestResetsTheTab() {
		ActivityController<LifeMainActivity> controller = lifeTab();
		RadioGroup tabs = (RadioGroup) controller.get().findViewById(R.id.group_menu);
		// Moves off the first tab so that a reset on resume can be seen.
		tabs.check(R.id.radio_temai);
		controller.pause();
		// A refresh is set pending while the screen is paused; the resume must consume it, set
		// isFirstLaunch back to true and check radio_youxiang again.
		AppState.needsRefresh = true;
		AppState.isFirstLaunch = false;
		controller.resume();
		assertFalse(AppState.needsRefresh);
		assertTrue(AppState.isFirstLaunch);
		assertEquals(R.id.radio_youxiang, tabs.getCheckedRadioButtonId());
		// A second round with no refresh pending shows that the tab reset depends on the flag and
		// not on resume alone.
		controller.pause();
		tabs.check(R.id.radio_temai);
		controller.resume();
		assertEquals("no refresh pending: the tab stays", R.id.radio_temai, tabs.getCheckedRadioButtonId());
	}

	// LIFE-37: nothing starts it; from its intent it shows its page.
	@Test
	public void foodStreetStrategyDetailShowsItsPage() {
		// Built with no intent extras at all, which matches the note that nothing in the app
		// starts this screen.
		LifeFoodStreetStrategyDetailActivity page = Robolectric.buildActivity(LifeFoodStreetStrategyDetailActivity.class).setup().get();
		assertEquals("美食街攻略", ((TextView) page.findViewById(R.id.life_foodstreet_strategy_title)).getText().toString());
	}
}
