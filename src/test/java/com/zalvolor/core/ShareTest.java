/*
 * Opens the share picker dialog from a plain activity, clicks a platform by its label, and checks
 * what reaches the caller's Handler, which records each message's what. find() walks the dialog's
 * view tree depth-first for a TextView with matching text, so picker rows are located by label
 * alone. One test clicks a platform that fails here and expects one -1 result plus a short-lived
 * failure notification. Another expects the ShareUtil.sinaWeiboName entry to open an edit activity
 * first. The last passes a null entity and expects a toast.
 */
package com.zalvolor.core;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvolor.domain.share.SocialShareEntity;
import com.zalvolor.share.EditShareSinaActivity;
import com.zalvolor.share.ShareUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** CORE-8: share through the platform picker; the result goes to the caller's handler once. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	private final List<Integer> results = new ArrayList<Integer>();

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			results.add(msg.what);
		}
	};

	/**
	 * Returns the first matching view in depth-first order, or null when nothing matches, in which
	 * case the caller's performClick throws.
	 */
	private static View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static SocialShareEntity entity() {
		SocialShareEntity entity = new SocialShareEntity();
		entity.setTitle("成都美食");
		entity.setContent("去吃火锅");
		entity.setUrl("http://www.citynews.example/t/1");
		return entity;
	}

	@Test
	public void pickingAPlatformSharesAndReportsTheResultOnce() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShareUtil.share(entity(), activity, handler);
		Dialog picker = ShadowDialog.getLatestDialog();
		// The click is expected to dismiss the picker and deliver the result once the looper is
		// idled.
		find(picker.getWindow().getDecorView(), "QZone").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(picker.isShowing());
		assertEquals(1, results.size());
		// A single message with what -1 is the failure result here; the size check confirms it is
		// reported only once.
		assertEquals(-1, (int) results.get(0));
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The failure notification is looked up by the fixed id it is posted under.
		Notification shown = shadowOf(nm).getNotification(165191050);
		assertEquals("分享失败", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Advancing the looper three seconds lets the delayed removal run, after which no
		// notification is left.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void sinaWeiboIsEditedFirst() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShareUtil.share(entity(), activity, handler);
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ShareUtil.sinaWeiboName).performClick();
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(EditShareSinaActivity.class.getName(), edit.getComponent().getClassName());
		// The editor is built from the exact intent the share code started, so it receives the
		// entity's content.
		EditShareSinaActivity editor = Robolectric.buildActivity(EditShareSinaActivity.class, edit).setup().get();
		// The editor's content root is expected to hold the text field first and the send button
		// second.
		ViewGroup root = (ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("去吃火锅", ((EditText) root.getChildAt(0)).getText().toString());
		((Button) root.getChildAt(1)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Sending from the editor delivers exactly one result to the original handler.
		assertEquals(1, results.size());
	}

	@Test
	public void nullEntityShowsTheServerErrorToast() {
		ShareUtil.share(null, Robolectric.buildActivity(Activity.class).setup().get(), handler);
		shadowOf(Looper.getMainLooper()).idle();
		// A null entity produces a toast rather than the picker.
		assertNotNull(ShadowToast.getLatestToast());
		assertEquals("服务器数据异常...", ShadowToast.getTextOfLatestToast());
	}
}
