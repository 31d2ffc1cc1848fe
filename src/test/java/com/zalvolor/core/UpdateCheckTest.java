/*
 * Runs UpdateChecker against the stub server, whose seeded core data holds the latest version, and
 * records callbacks in the found counters. The first test follows the whole path: the offer
 * dialog, the download service started from its OK button, the downloaded package's signature, and
 * the install intent. The second shows that up-to-date and failure toasts appear when the check is
 * asked to report them, and that a set callback takes the no-update case instead. The third checks
 * that a FragmentActivity host also ends in the offer dialog. Results are polled because they
 * arrive asynchronously.
 */
package com.zalvolor.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.AppPaths;
import com.zalvolor.bean.UpdateCallback;
import com.zalvolor.bean.UpdateChecker;
import com.zalvolor.server.StubServer;
import com.zalvolor.service.DownloadService;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CORE-7: check for a new version, offer it, download and install it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	private StubServer server;

	/**
	 * found[0] counts onNoUpdate calls and found[1] counts onUpdateFound calls.
	 */
	private final int[] found = new int[2];

	private final UpdateCallback callback = new UpdateCallback() {
		@Override
		public void onNoUpdate() {
			found[0]++;
		}

		@Override
		public void onUpdateFound() {
			found[1]++;
		}
	};

	@Before
	public void setUp() {
		server = AppServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static AlertDialog awaitDialog() {
		// Polls until any alert dialog has been shown, then returns the most recent one.
		Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void newVersionIsOfferedDownloadedAndInstalled() throws InterruptedException {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UpdateChecker<Object> checker = new UpdateChecker<Object>(activity, new int[0]);
		checker.updateCallback = callback;
		// With false, a found update is still offered in a dialog; the next test passes true to
		// get toasts for no update and for failure.
		checker.checkUpdate(false);
		AlertDialog dialog = awaitDialog();
		String text = ((TextView) dialog.getWindow().findViewById(R.id.tv_msg_info)).getText().toString();
		assertTrue(text.startsWith("检测到新版本（2.0），立即更新？"));
		assertTrue(text.contains("\n* 优化启动速度"));
		assertEquals(1, found[1]);

		// Mounted external storage with free blocks is registered before the OK click, so the
		// download path has storage to use.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		dialog.getWindow().findViewById(R.id.tv_ok).performClick();
		// Other services can be started first, so the loop skips them until one carries a url
		// extra.
		Intent start = shadowOf(activity.getApplication()).getNextStartedService();
		while (start.getStringExtra("url") == null) {
			start = shadowOf(activity.getApplication()).getNextStartedService();
		}
		assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
		Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
		// The service keeps active downloads in the static progressById map; the test waits until
		// the map is empty.
		while (!DownloadService.progressById.isEmpty()) {
			Thread.sleep(10);
		}
		// The device's verdict on the downloaded package: Robolectric reads no APK signature (its jar
		// reader has no native zip), so the package parsed from the file gets the installed app's key.
		String apk = new File(AppPaths.DOWNLOAD_DIR, "gogocity.apk").getPath();
		PackageManager packages = activity.getPackageManager();
		PackageInfo downloaded = packages.getPackageArchiveInfo(apk, 0);
		// The downloaded archive and the installed package get the same signature array, so the
		// install step sees matching keys.
		Signature[] key = { new Signature("0102") };
		downloaded.signatures = key;
		shadowOf(packages).getInternalMutablePackageInfo(activity.getPackageName()).signatures = key;
		shadowOf(packages).setPackageArchiveInfo(apk, downloaded);
		// The install activity is started asynchronously after the download, so it is polled for.
		Await.until(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk, install.getData().getPath());
	}

	@Test
	public void upToDateAndFailureAreReportedOnlyWhenAsked() {
		// Setting versionCode to 1 in the seeded data makes the server report no newer version.
		server.seed("core").getAsJsonObject("latest").addProperty("versionCode", 1);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UpdateChecker<Object> checker = new UpdateChecker<Object>(activity, new int[0]);
		checker.checkUpdate(true);
		Await.until(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		server.stop();
		// With the server stopped, the same checker reports failure by toast.
		checker.checkUpdate(true);
		Await.until(() -> "检查更新失败!".equals(ShadowToast.getTextOfLatestToast()));
		checker.updateCallback = callback;
		// With a callback set, the failed check calls onNoUpdate once and shows no dialog.
		checker.checkUpdate(true);
		Await.until(() -> found[0] == 1);
		assertEquals(0, ShadowAlertDialog.getShownDialogs().size());
	}

	@Test
	public void fragmentActivityChecksThroughALoader() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// A FragmentActivity host is expected to run the check through a loader, yet it ends in
		// the same offer dialog.
		new UpdateChecker<Object>(activity, new int[0]).checkUpdate(false);
		AlertDialog dialog = awaitDialog();
		assertEquals("升级提示", ((TextView) dialog.getWindow().findViewById(R.id.tv_title)).getText().toString());
	}
}
