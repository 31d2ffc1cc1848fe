/*
 * Covers shaking for prizes, the winners list, and the dialog shown when the shake screen opens. A
 * shadow SoundPool reports the shake sound as loaded at once, and setUp adds an accelerometer so
 * the screen can listen for motion. open builds the shake screen, waits for the chance text,
 * checks that a shake made while the dialog is up is not counted, then dismisses the dialog. shake
 * sends one accelerometer event. The stub's QueueApi sets each outcome: the tickets list decides
 * draws in order, and shakesUsed, winRecords and lotteryStatus hold the user's counts, wins and
 * whether the lottery has started.
 */
package com.zalvolor.queue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.net.Uri;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.server.QueueApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.arownumber.ShakeActivity;
import com.zalvolor.ui.acitivty.arownumber.ShakeResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zalvolor.queue.QueueTesting.text;
import static org.robolectric.Shadows.shadowOf;

/** QUEUE-9 shake lottery, QUEUE-10 prize / winners, CORE-17 the shake dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShakeJobsTest.LoadedSoundPool.class)
public class ShakeJobsTest {

	/** The device's sound pool: the shake sound is loaded at once. */
	@Implements(SoundPool.class)
	public static class LoadedSoundPool extends ShadowSoundPool {
		@Implementation
		@Override
		protected void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener) {
			// The listener is registered first, so the load report that follows reaches the
			// activity right away and the shake sound counts as loaded.
			super.setOnLoadCompleteListener(listener);
			notifyResourceLoaded(R.raw.shake, true);
		}
	}

	private StubServer server;
	private QueueApi queue;
	/**
	 * Events sent through this manager's shadow reach the listeners the activity registered.
	 */
	private SensorManager sensors;

	@Before
	public void setUp() {
		server = AppServer.start();
		queue = server.api(QueueApi.class);
		QueueTesting.login();
		sensors = (SensorManager) GoGoApp.getContext().getSystemService(Context.SENSOR_SERVICE);
		// Adds an accelerometer so that getDefaultSensor finds one.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens the shake screen as a type-10 banner does and closes its opening dialog. */
	private ShakeActivity open() {
		ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class,
				new Intent(GoGoApp.getContext(), ShakeActivity.class)).setup().get();
		Await.until(() -> shake.findViewById(R.id.tx_shake_chance) != null
				&& ((TextView) shake.findViewById(R.id.tx_shake_chance)).length() > 0);
		Dialog wave = ShadowDialog.getLatestDialog();
		assertTrue(wave.isShowing());
		shake(shake);
		// time stays 0, so a shake while the dialog is showing is not counted.
		assertEquals(0, shake.time);
		wave.findViewById(R.id.btn_wave_button).performClick();
		assertFalse(wave.isShowing());
		// Dismissing the dialog clears shakeBlocked, so later shakes are counted.
		assertFalse(shake.shakeBlocked);
		return shake;
	}

	private void shake(ShakeActivity shake) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { 22f, 3f, 9.8f }).setTimestamp(1).build());
	}

	@Test
	public void shakingWinsAPrizeAndSharingItBySmsGivesChances() {
		// The single ticket makes the next draw a hotpot voucher win.
		queue.tickets.clear();
		queue.tickets.add("hotpot50");
		ShakeActivity shake = open();
		assertEquals("第12期摇奖 12月15日至12月21日", text(shake, R.id.tx_shake_period));
		assertEquals("你今天还有  3 次机会", text(shake, R.id.tx_shake_chance));
		shake(shake);
		Await.until(() -> shadowOf(shake).peekNextStartedActivity() != null);
		Intent won = shadowOf(shake).getNextStartedActivity();
		// The chances drop from 3 to 2 after the draw.
		assertEquals("你今天还有  2 次机会", text(shake, R.id.tx_shake_chance));
		assertEquals("恭喜你，获得奖品", won.getStringExtra("title"));
		assertEquals("小龙坎火锅50元代金券", won.getStringExtra("title2"));

		ShakeResultActivity result = Robolectric.buildActivity(ShakeResultActivity.class, won).setup().get();
		assertEquals("点击分享中奖信息", text(result, R.id.btn_shake_result));
		assertTrue(text(result, R.id.tx_shake_result_message).startsWith("亲爱的 果果 , GOGO已经把奖品信息私信给您了"));
		result.findViewById(R.id.btn_shake_result).performClick();
		assertTrue(result.isFinishing());
		// Sharing marks win record 1 as shared and gives a chance back, raising the count from 2
		// to 3.
		Await.until(() -> queue.winRecords.get(1).get("shared").getAsBoolean());
		Await.until(() -> text(shake, R.id.tx_shake_chance).equals("你今天还有  3 次机会"));

		// the prize shared by SMS: the newest outbox message says GOGO and was sent just now
		Uri outbox = Uri.parse("content://sms/outbox");
		// The outbox cursor always reports a row, stamped five seconds ago, whose text contains
		// GOGO; this is how an SMS share looks to the screen.
		shadowOf(shake.getContentResolver()).setCursor(outbox, new BaseCursor() {
			@Override
			public boolean moveToNext() {
				return true;
			}

			@Override
			public long getLong(int column) {
				return System.currentTimeMillis() - 5000;
			}

			@Override
			public String getString(int column) {
				return "我在GOGO摇中了火锅代金券";
			}

			@Override
			public void close() {
			}
		});
		// Notifying the outbox change triggers the screen's observer, which raises the chances to
		// 4 and records one shake count for user 1001 in StartApi.
		shake.getContentResolver().notifyChange(outbox, null);
		Await.until(() -> text(shake, R.id.tx_shake_chance).equals("你今天还有  4 次机会"));
		assertEquals(Integer.valueOf(1), server.api(com.zalvolor.server.StartApi.class).shakeCounts.get("1001"));
	}

	@Test
	public void noWinOnceAgainAndNoChancesLeft() {
		queue.tickets.clear();
		// The draws come out in this order: no win, once again, no win, no win.
		queue.tickets.addAll(Arrays.asList("noWin", "onceAgain", "noWin", "noWin"));
		ShakeActivity shake = open();
		shake(shake);
		Await.until(() -> text(shake, R.id.tx_shake_chance).equals("你今天还有  2 次机会"));
		assertEquals("很遗憾，没有摇中，再接再厉！", text(ShadowToast.getLatestToast().getView(), R.id.message));

		// Resetting time lets the next shake through, since a shake right after another is
		// refused.
		shake.time = 0;
		shake(shake);
		Await.until(() -> shadowOf(shake).peekNextStartedActivity() != null);
		Intent again = shadowOf(shake).getNextStartedActivity();
		assertEquals("再摇一次", again.getStringExtra("title"));
		assertEquals("点击重摇", again.getStringExtra("text"));
		ShakeResultActivity result = Robolectric.buildActivity(ShakeResultActivity.class, again).setup().get();
		// shakeBlocked is set by hand so the test can show that the retry button clears it.
		shake.shakeBlocked = true;
		result.findViewById(R.id.btn_shake_result).performClick();
		assertFalse(shake.shakeBlocked);
		// Only 1 use is recorded after a no-win and a once-again, so once-again does not spend a
		// chance.
		assertEquals(1, queue.shakesUsed.get("1001").intValue());

		// Setting the uses to 3 leaves 0 chances, so the next shake is refused with the no-chances
		// toast.
		queue.shakesUsed.put("1001", 3);
		shake(shake);
		Await.until(() -> text(shake, R.id.tx_shake_chance).equals("你今天还有  0 次机会"));
		assertEquals("你今天的摇奖机会已用完，分享可获得更多机会", text(ShadowToast.getLatestToast().getView(), R.id.message));
	}

	@Test
	public void aShakeRightAfterAnotherOrOutsideTheLotteryIsRefused() {
		// A lotteryStatus of 1 makes the stub report that the current period has not started.
		queue.lotteryStatus = 1;
		ShakeActivity shake = open();
		shake(shake);
		Await.until(() -> ShadowToast.getLatestToast() != null);
		assertEquals("本期摇奖还没有开始", text(ShadowToast.getLatestToast().getView(), R.id.message));
		long shaken = shake.time;
		shake(shake);
		// A second shake straight after the first leaves time unchanged, showing it was refused.
		assertEquals(shaken, shake.time);
	}

	@Test
	public void winnersAreListed() {
		ShakeActivity shake = open();
		shake.findViewById(R.id.btn_shake_winners).performClick();
		Await.until(() -> shadowOf(shake).peekNextStartedActivity() != null);
		Intent winners = shadowOf(shake).getNextStartedActivity();
		// A winners extra of 1 opens the result screen as a list, one winner per line with a
		// masked phone.
		assertEquals(1, winners.getIntExtra("winners", 0));
		ShakeResultActivity list = Robolectric.buildActivity(ShakeResultActivity.class, winners).setup().get();
		assertEquals("吃货小王  139****2233  太平洋影城电影票一张\n成都妹儿  186****5566  小龙坎火锅50元代金券",
				text(list, R.id.tx_shake_result_message));
		list.findViewById(R.id.btn_shake_result).performClick();
		assertTrue(list.isFinishing());
	}
}
