package com.zalvolor.circle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.ui.acitivty.social.square.SocialDetailActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The circle tests' steps: log in, intents with a "data" bundle, waiting with the clock moving. */
final class Circle {

	static void logIn(String userId) {
		UserSession.saveUserId(userId);
		GoGoApp.getInstance().getCurrentUser().setUserId(userId);
		GoGoApp.getInstance().getCurrentUser().setLoginState(1);
	}

	static void logOut() {
		UserSession.saveUserId("");
		GoGoApp.getInstance().getCurrentUser().setLoginState(0);
	}

	/** An intent for screen with extra "data" = {key, value, key, value…}; Integer values as ints. */
	static Intent data(Class<?> screen, Object... pairs) {
		Bundle data = new Bundle();
		for (int i = 0; i < pairs.length; i += 2) {
			if (pairs[i + 1] instanceof Integer) {
				data.putInt((String) pairs[i], (Integer) pairs[i + 1]);
			} else {
				data.putString((String) pairs[i], (String) pairs[i + 1]);
			}
		}
		return new Intent(GoGoApp.getContext(), screen).putExtra("data", data);
	}

	/** Moves the main looper's clock and lets background work run until the condition holds. */
	static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Rows of a list without its header views. */
	static int rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row view at list position. */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Opens a circle's page as its list row does and waits for its header. */
	static SocialDetailActivity<?> page(String id, String title) {
		SocialDetailActivity<?> page = Robolectric.buildActivity(SocialDetailActivity.class,
				data(SocialDetailActivity.class, "Title", title, "GroupId", id, "type", 1)).setup().get();
		until(() -> page.listView.getHeaderViewsCount() > 0);
		return page;
	}

	/** The topic title a topic row shows. */
	static String title(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.tv_social_info)).getText().toString().replace("\uFFFC", "").trim();
	}

	private Circle() {
	}
}
