package com.zalvolor.profile;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zalvolor.R;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.ui.acitivty.TestVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PROFILE-29, 33, 34, 35: web pages and blog lists. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	private StubServer server;

	@Before
	public void startServer() {
		server = AppServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	// PROFILE-35
	@Test
	public void videoPageGoesFullScreenAndBack() {
		TestVideoActivity screen = Robolectric.buildActivity(TestVideoActivity.class).setup().get();
		WebView web = (WebView) screen.findViewById(R.id.webview_player);
		assertEquals(server.baseUrl() + "video.html", shadowOf(web).getLastLoadedUrl());
		FrameLayout full = (FrameLayout) screen.findViewById(R.id.fullscreen_custom_content);
		View video = new View(screen);
		AtomicBoolean hidden = new AtomicBoolean();
		shadowOf(web).getWebChromeClient().onShowCustomView(video, () -> hidden.set(true));
		assertEquals(video, full.getChildAt(0));
		assertEquals(View.VISIBLE, full.getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.main_content).getVisibility());
		shadowOf(web).getWebChromeClient().onHideCustomView();
		assertTrue(hidden.get());
		assertEquals(0, full.getChildCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.main_content).getVisibility());
	}
}
