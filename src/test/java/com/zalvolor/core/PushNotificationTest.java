/*
 * Feeds broadcasts to the push receiver and checks their effects. A bind broadcast stores the push
 * ids in UserSession and binds the saved user on a stub server. A message broadcast posts a
 * notification whose tap intent opens MainTabhostActivity with the payload. push() sends one
 * message broadcast, idles the main looper so the receiver runs, and returns every notification
 * the shadow manager holds. Other tests cover which message types preference switches suppress,
 * and a direct call to the tap receiver that restarts the tabs.
 */
package com.zalvolor.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.zalvolor.GoGoApp;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.receiver.PushBroadCastReceiver;
import com.zalvolor.receiver.PushMessageReceiver;
import com.zalvolor.server.CoreApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.tabhost.MainTabhostActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** CORE-6 and the push receiver: push ids are kept and bound, pushes become notifications whose tap opens the tabs. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

	private final Context context = GoGoApp.getContext();

	private List<Notification> push(String message) {
		context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE).putExtra("message", message));
		// Broadcasts are delivered on the main looper, so nothing is posted until it is idled.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowNotificationManager manager = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
		// Returns every notification posted so far in this test, not only the one from this
		// broadcast.
		return manager.getAllNotifications();
	}

	@Test
	public void bindStoresThePushIdsAndBindsTheUser() throws Exception {
		StubServer server = AppServer.start();
		UserSession.saveUserId("1001");
		context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_BIND).putExtra("appId", "app1")
				.putExtra("userId", "pushuser1").putExtra("channelId", "ch1"));
		shadowOf(Looper.getMainLooper()).idle();
		// The ids are kept as a JSON string, read back here by its channelId key.
		assertEquals("ch1", new JSONObject(UserSession.getPushConfig()).getString("channelId"));
		Await.until(() -> server.api(CoreApi.class).pushBindings.containsKey("pushuser1"));
		assertEquals("1001", server.api(CoreApi.class).pushBindings.get("pushuser1").get("gogouserid"));
		server.stop();
	}

	@Test
	public void pushIsShownAndItsTapOpensTheTabsWithThePayload() {
		// The title is empty, and the notification is expected to fall back to a fixed app title.
		List<Notification> shown = push("{\"value\":7,\"userid\":\"1001\",\"type\":32,\"title\":\"\","
				+ "\"message\":\"你有新消息\",\"extra\":{\"topic\":\"12\"}}");
		assertEquals(1, shown.size());
		Notification n = shown.get(0);
		assertEquals("Lumora", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("你有新消息", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MainTabhostActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("com.zalvolor.mainactivity_push", tap.getAction());
		// The extra object is expected to travel as a HashMap under "push" inside the "data"
		// bundle.
		assertEquals("12", ((HashMap<?, ?>) tap.getBundleExtra("data").getSerializable("push")).get("topic"));
		// Masking with NEW_TASK checks that flag alone, whatever other flags the intent carries.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, tap.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void pushTypesFollowTheirSwitches() {
		// Type 3 posts nothing, with no switch changed.
		assertEquals(0, push("{\"type\":3,\"title\":\"t\",\"message\":\"hidden\"}").size());
		PreferenceUtil.putBoolean(context, "enable_commentmsg", false);
		// Turning off the enable_commentmsg switch suppresses type 2.
		assertEquals(0, push("{\"type\":2,\"title\":\"t\",\"message\":\"comment\"}").size());
		// For type 5 the message field is itself JSON, and its msg value becomes the notification
		// text.
		List<Notification> shown = push("{\"type\":5,\"title\":\"t\",\"message\":\"{\\\"msg\\\":\\\"活动开始\\\"}\"}");
		assertEquals("活动开始", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		PreferenceUtil.putBoolean(context, "enable_systemmsg", false);
		// The size stays at the single earlier type-5 notification, so a message that is not JSON
		// posts nothing new.
		assertEquals(1, push("not json").size());
	}

	@Test
	public void tapWhileInFrontReopensTheTabsWithThePush() {
		Bundle data = new Bundle();
		data.putString("push", "x");
		// Calling onReceive directly, without a broadcast, shows that the tap receiver itself
		// starts the tabs with the same action and data bundle.
		new PushBroadCastReceiver().onReceive(context,
				new Intent("com.zalvolor.mainactivity_push").putExtra("data", data));
		Intent started = shadowOf(GoGoApp.getInstance()).getNextStartedActivity();
		assertEquals(MainTabhostActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("com.zalvolor.mainactivity_push", started.getAction());
		assertEquals("x", started.getBundleExtra("data").getString("push"));
	}
}
