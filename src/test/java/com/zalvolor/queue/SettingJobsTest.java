/*
 * Checks the reminder settings screen and its custom Switch. Settings are kept in two places: the
 * stub's notifySettings map, keyed by user id, and the local values held in UserSession and
 * PreferenceUtil. On a first open the screen saves default values to the server. The user then
 * edits the table count and the switch and saves, and the screen finishes once they are stored. A
 * second open reads those values back without saving again. The Switch test feeds raw touch events
 * to check that a drag snaps to one side.
 */
package com.zalvolor.queue;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.server.QueueApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.arownumber.SettingARowNumberActivity;
import com.zalvolor.ui.widgets.Switch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QUEUE-2 queue reminder settings, with its Switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

	private StubServer server;
	private QueueApi queue;

	@Before
	public void setUp() {
		server = AppServer.start();
		queue = server.api(QueueApi.class);
		// Signs in user 1001, the key the screen saves under in notifySettings.
		QueueTesting.login();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private SettingARowNumberActivity open() {
		return Robolectric.buildActivity(SettingARowNumberActivity.class,
				new Intent(GoGoApp.getContext(), SettingARowNumberActivity.class)).setup().get();
	}

	/**
	 * Reads the stored remind flag, which is false when it was never written.
	 */
	private static boolean remind() {
		return PreferenceUtil.getBoolean(GoGoApp.getContext(), "number_ArowNumberRemindState", false);
	}

	@Test
	public void firstOpenSavesTheDefaultsThenTheUserSavesHisOwn() {
		SettingARowNumberActivity setting = open();
		// The first open posts the defaults for user 1001 without any input from the user.
		Await.until(() -> queue.notifySettings.containsKey("1001"));
		assertEquals("{\"waitingNumber\":1,\"state\":1}", queue.notifySettings.get("1001").toString());
		assertEquals("1", QueueTesting.text(setting, R.id.et_setting_table_number));
		Switch remind = (Switch) setting.findViewById(R.id.tx_setting_remind_state);
		// The switch runs opposite to the saved state: unchecked goes with state 1, and checked is
		// saved as state 0 with a false remind flag.
		assertFalse(remind.isChecked());

		((EditText) setting.findViewById(R.id.et_setting_table_number)).setText("3");
		remind.performClick();
		// Idling lets the switch's animation settle before its checked state is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(remind.isChecked());
		setting.findViewById(R.id.btn_setting_save).performClick();
		Await.until(setting::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("{\"waitingNumber\":3,\"state\":0}", queue.notifySettings.get("1001").toString());
		// The saved table count of 3 is also kept locally in UserSession.
		assertEquals(3, UserSession.getTableNumber());
		assertFalse(remind());

		// opened again: what was saved, and no default save
		queue.notifySettings.clear();
		SettingARowNumberActivity again = open();
		assertEquals("3", QueueTesting.text(again, R.id.et_setting_table_number));
		assertTrue(((Switch) again.findViewById(R.id.tx_setting_remind_state)).isChecked());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(queue.notifySettings.isEmpty());
	}

	@Test
	public void anEmptyTableCountIsRefusedAndNothingIsStored() {
		SettingARowNumberActivity setting = open();
		// Waits for the default save to set the remind flag to true, so the refused save below
		// starts from stored defaults.
		Await.until(() -> remind());
		((EditText) setting.findViewById(R.id.et_setting_table_number)).setText("");
		setting.findViewById(R.id.btn_setting_save).performClick();
		Await.until(() -> ShadowToast.getLatestToast() != null);
		assertEquals("请输入正确的桌数", ShadowToast.getTextOfLatestToast());
		assertFalse(setting.isFinishing());
		// The table count stays at the default 1, because the empty entry is refused before
		// anything is stored.
		assertEquals(1, UserSession.getTableNumber());
	}

	@Test
	public void switchDraggedPastHalfwayTurnsOnAndBackOff() {
		Switch remind = (Switch) open().findViewById(R.id.tx_setting_remind_state);
		float width = remind.getWidth();
		long down = SystemClock.uptimeMillis();
		// The press starts 5 pixels from the right edge, the move goes to x 5 near the left edge,
		// and the release happens there, a drag of more than half the width; the switch ends
		// checked.
		remind.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, width - 5, 10, 0));
		remind.onTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_MOVE, 5, 10, 0));
		remind.onTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, 5, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(remind.isChecked());

		// not past halfway: back where it was
		down = SystemClock.uptimeMillis();
		// This time the press starts at x 5 and moves only 10 pixels, short of halfway, so the
		// switch snaps back and stays checked.
		remind.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 10, 0));
		remind.onTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_MOVE, 15, 10, 0));
		remind.onTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, 15, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(remind.isChecked());
	}
}
