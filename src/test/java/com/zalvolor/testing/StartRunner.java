package com.zalvolor.testing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;

import com.zalvolor.R;
import com.zalvolor.server.StubServer;
import com.zalvolor.ui.acitivty.logo.LogoSwitchActivity;
import com.zalvolor.ui.acitivty.tabhost.MainTabhostActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README "Start the app"): runs the app from its launcher intent against the
 * server replacement, twice (first start with the guide, then a later start with the splash ad),
 * and prints and saves each screen reached under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartRunner {

	private final File dir = new File("target/screens");
	private StubServer server;
	private int shots;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void start() throws Exception {
		server = AppServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// The device's location fix: Chengdu, which the server serves.
		Device.fix(30.659462, 104.065735);
		dir.mkdirs();
		for (int launch = 1; launch <= 2; launch++) {
			System.out.println("launch " + launch);
			Activity tabs = run(app, app.getPackageManager().getLaunchIntentForPackage("com.zalvolor"));
			assertTrue(tabs instanceof MainTabhostActivity);
		}
	}

	/** Starts each screen the app asks for until the main tabs are up; returns the tab host. */
	private Activity run(Application app, Intent intent) throws Exception {
		Activity screen = show(intent);
		long idle = 0;
		while (!(screen instanceof MainTabhostActivity)) {
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				shoot(screen);
				screen = show(next);
				idle = 0;
				continue;
			}
			// Screens wait on the main looper's clock and on their own threads: move both on.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
			idle += 100;
			if (screen instanceof LogoSwitchActivity && idle == 2000) {
				// The guide waits for its user: tap the start button.
				screen.findViewById(R.id.startBtn).performClick();
			}
			if (idle > 20000) {
				throw new AssertionError("stuck on " + screen.getClass().getName());
			}
		}
		shoot(screen);
		// The user taps each tab; the host's part is to start the activity the app gave it.
		int[] radios = {R.id.rb_everyday, R.id.rb_circle, R.id.rb_life, R.id.rb_profile, R.id.rb_homepage};
		for (int radio : radios) {
			screen.findViewById(radio).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Logged out, the profile tab opens the login screen instead of its tab.
			Intent started = shadowOf(app).getNextStartedActivity();
			TabHost tabHost = ((MainTabhostActivity<?>) screen).getTabHost();
			Intent tab = started != null ? started
					: shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
			shoot(settle(show(tab)));
		}
		return screen;
	}

	/** Lets a screen's loaders and images arrive before it is saved. */
	private Activity settle(Activity activity) throws Exception {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		return activity;
	}


	@SuppressWarnings("unchecked")
	private Activity show(Intent intent) throws Exception {
		String name = intent.getComponent().getClassName();
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("screen " + name);
		return activity;
	}

	/** Saves the screen as it is now. */
	private void shoot(Activity activity) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File(dir, String.format("%02d_%s.png", ++shots, activity.getClass().getSimpleName()));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
