/*
 * Drives the in-app web clients by calling their callbacks directly and recording what reaches the
 * host listener, then checks full-screen video handling. Separately, it checks the sort picker
 * list. The page test gives the container and the web view the layout ids the full-screen handling
 * expects. onShowCustomView can then swap the video in for the web view, and onHideCustomView can
 * swap it back, with the orientation switching each way. The sort test clicks one adapter row and
 * reads the order code and text it reports.
 */
package com.zalvolor.core;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.zalvolor.R;
import com.zalvolor.bean.CustomWebChromeClient;
import com.zalvolor.bean.CustomWebViewClient;
import com.zalvolor.bean.WebPageListener;
import com.zalvolor.bean.expandview.OnRightSelectListener;
import com.zalvolor.bean.expandview.ViewRight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** CORE-9 web pages inside the app (page events, full-screen video); CORE-16 the sort picker. */
@RunWith(RobolectricTestRunner.class)
public class WebAndFilterTest {

	private final List<String> events = new ArrayList<String>();

	private final WebPageListener listener = new WebPageListener() {
		@Override
		public void onPageError() {
			events.add("error");
		}

		@Override
		public void onPageStarted() {
			events.add("started");
		}

		@Override
		public void onProgressChanged(int newProgress) {
			events.add("progress " + newProgress);
		}
	};

	@Test
	public void pageEventsReachTheHostAndVideoGoesFullScreen() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout container = new FrameLayout(activity);
		// The container and the web view are expected to be found by these ids when the video is
		// swapped in and out.
		container.setId(R.id.framelayout);
		WebView web = new WebView(activity);
		web.setId(R.id.web_view);
		container.addView(web);
		activity.setContentView(container);

		CustomWebViewClient pageClient = new CustomWebViewClient(listener);
		CustomWebChromeClient chrome = new CustomWebChromeClient(activity, listener);
		pageClient.onPageStarted(web, "http://www.citynews.example/", null);
		chrome.onProgressChanged(web, 60);
		pageClient.onReceivedError(web, -2, "offline", "http://www.citynews.example/");
		// Each callback reaches the listener once, in call order.
		assertEquals("[started, progress 60, error]", events.toString());

		View video = new View(activity);
		chrome.onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
			@Override
			public void onCustomViewHidden() {
				events.add("hidden");
			}
		});
		// The view swap is posted, so the looper is idled before the container is checked.
		shadowOf(Looper.getMainLooper()).idle();
		// The video view takes index 0 in place of the web view, and the activity switches to
		// landscape.
		assertSame(video, container.getChildAt(0));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		chrome.onHideCustomView();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(web, container.getChildAt(0));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		// Hiding the video calls the callback passed to onShowCustomView, restores the web view
		// and returns to portrait.
		assertEquals("hidden", events.get(events.size() - 1));
	}

	@Test
	public void sortPickerShowsThePickedOrder() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ViewRight sort = new ViewRight(activity, null);
		final List<String> picked = new ArrayList<>();
		sort.setOnSelectListener(new OnRightSelectListener() {
			@Override
			public void onSelected(String orderType, String showText) {
				picked.add(orderType + " " + showText);
			}
		});
		ListView list = (ListView) sort.findViewById(R.id.listView);
		// The picker offers four orders.
		assertEquals(4, list.getAdapter().getCount());
		// Clicking the row view for position 2 selects it: the listener gets order code 2-2-0 with
		// the display text, and getShowText reports the same text.
		list.getAdapter().getView(2, null, list).performClick();
		assertEquals("费用从低到高", sort.getShowText());
		assertEquals("[2-2-0 费用从低到高]", picked.toString());
	}
}
