package com.zalvolor.life;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.UserBean;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The life screens' tests: the signed-in user (seeded 1001), starting screens, reading them. */
final class LifeScreens {

	static void login() {
		UserBean user = GoGoApp.getInstance().getCurrentUser();
		user.setUserId("1001");
		user.setLoginState(1);
		UserSession.saveUserId("1001");
	}

	static <A extends Activity> A start(Class<A> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** An intent with the "data" bundle of key, value pairs (Strings, ints or doubles). */
	static Intent data(Object... pairs) {
		Bundle data = new Bundle();
		for (int i = 0; i < pairs.length; i += 2) {
			if (pairs[i + 1] instanceof Integer) {
				data.putInt((String) pairs[i], (Integer) pairs[i + 1]);
			} else if (pairs[i + 1] instanceof Double) {
				data.putDouble((String) pairs[i], (Double) pairs[i + 1]);
			} else {
				data.putString((String) pairs[i], (String) pairs[i + 1]);
			}
		}
		return new Intent().putExtra("data", data);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** Lets the main looper's clock run (lists refresh after a delay) until the condition holds. */
	static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The next activity the screen started. */
	static Intent started(Activity screen) {
		return shadowOf(screen).getNextStartedActivity();
	}

	/** The text of the latest top prompt (showTranslateDialog), or null. */
	static String prompt() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.translate_prompt_content);
		return text == null ? null : text.getText().toString();
	}
}
