/*
 * Robolectric tests of the settings screen against a fresh StubServer that each test starts before
 * and stops after. The logged-in test seeds user 1001 through Session.logIn and an empty cache
 * file, then checks the header, the update check, cache clearing and which screen each row starts;
 * the logged-out test skips the login.
 */
package com.zalvolor.profile;

import android.view.View;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.StorageUtil;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.AboutActivity;
import com.zalvolor.ui.acitivty.AccountManageActivity;
import com.zalvolor.ui.acitivty.FeedBackActivity;
import com.zalvolor.ui.acitivty.SettingActivity;
import com.zalvolor.ui.acitivty.SettingMessageActivity;
import com.zalvolor.ui.acitivty.SettingPrivacyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.zalvolor.profile.PersonJobsTest.start;
import static com.zalvolor.profile.PersonJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** PROFILE-15: settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

	private StubServer server;

	@Before
	public void startServer() {
		// A new server per test keeps records one test leaves from reaching the next.
		server = AppServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	// The user's header, the cache cleared, a newer version found, each row's screen.
	@Test
	public void settingsOfALoggedInUser() throws Exception {
		// The header is expected to show "gogo", the name Session.logIn copies from the server's
		// record of this user.
		Session.logIn(server, "1001");
		File cached = new File(StorageUtil.getCacheDirectory(GoGoApp.getContext()), "img.png");
		// An empty file in the cache directory gives the clear-cache row something whose deletion
		// can be checked.
		new FileOutputStream(cached).close();
		SettingActivity<?> screen = start(SettingActivity.class, null);
		View root = screen.getWindow().getDecorView();
		assertEquals("gogo", text(root, R.id.tv_person_name));
		// The update row shows only after the version check answers, so the test waits for it.
		Await.until(() -> screen.findViewById(R.id.tv_set_update).getVisibility() == View.VISIBLE);

		screen.findViewById(R.id.rl_set_clear_cache).performClick();
		Await.until(() -> "清除成功".equals(text(root, R.id.tv_set_cache)));
		assertEquals("缓存清理完毕", ShadowToast.getTextOfLatestToast());
		assertFalse(cached.exists());

		// Each row id is paired with the screen class its click should start;
		// getNextStartedActivity consumes one intent per click, so each pass sees only its own
		// row's start.
		Object[][] rows = { { R.id.rl_set_about, AboutActivity.class }, { R.id.rl_set_feedback, FeedBackActivity.class },
				{ R.id.rl_set_systemmsg, SettingMessageActivity.class }, { R.id.rl_set_secrets, SettingPrivacyActivity.class } };
		for (Object[] row : rows) {
			screen.findViewById((Integer) row[0]).performClick();
			assertEquals(((Class<?>) row[1]).getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
		screen.findViewById(R.id.rl_account_manger).performClick();
		ShadowActivity.IntentForResult account = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(AccountManageActivity.class.getName(), account.intent.getComponent().getClassName());
		// The account row starts its screen for a result with request code 1.
		assertEquals(1, account.requestCode);
	}

	// Logged out: no name, the account row asks to log in.
	@Test
	public void settingsWhenLoggedOut() {
		SettingActivity<?> screen = start(SettingActivity.class, null);
		assertEquals("还未登录", text(screen.getWindow().getDecorView(), R.id.tv_person_name));
		assertEquals(View.GONE, screen.findViewById(R.id.bt_account_manger).getVisibility());
		screen.findViewById(R.id.rl_account_manger).performClick();
		ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
		// With no logged-in user the same row starts the login action for a result instead.
		assertEquals("com.zalvolor.login_default", login.intent.getAction());
	}
}
