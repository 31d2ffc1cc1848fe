/*
 * Follows a taken number onto its big-wheel page on a Robolectric device. A success screen is
 * built from a data bundle, its big-wheel button is clicked, and the intent that click starts is
 * used to build the wheel screen. The wheel's WebView is checked for the address it loaded, and
 * its JavaScript bridge is then called directly to show the share dialog and to close the screen.
 * No stub server is started; the whole flow runs on the bundle alone.
 */
package com.zalvolor.queue;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.JavascriptInterface;
import com.zalvolor.testing.Device;
import com.zalvolor.ui.acitivty.arownumber.BigWheelActivity;
import com.zalvolor.ui.acitivty.arownumber.SuccessARowNumberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QUEUE-8 the big-wheel page of a number taken, opened from QUEUE-7. */
@RunWith(RobolectricTestRunner.class)
public class BigWheelJobsTest {

	@Test
	public void theNumbersBigWheelOpensClosesAndShares() {
		Device.noFix();
		// The bundle has the keys the order form puts under the "data" extra after a real submit,
		// so the success screen reads it as it would in use.
		Bundle data = new Bundle();
		data.putInt("queue_id", 7);
		data.putString("number", "A004");
		data.putInt("waiting_num", 2);
		data.putString("url", "http://www.citynews.example/Lottery/bigWheel?queueId=7");
		SuccessARowNumberActivity success = Robolectric.buildActivity(SuccessARowNumberActivity.class,
				new Intent(GoGoApp.getContext(), SuccessARowNumberActivity.class).putExtra("data", data)).setup().get();
		success.findViewById(R.id.btn_success_bigwheel).performClick();
		Intent open = shadowOf(success).getNextStartedActivity();

		BigWheelActivity wheel = Robolectric.buildActivity(BigWheelActivity.class, open).setup().get();
		WebView page = (WebView) wheel.findViewById(R.id.web_view);
		// The expected address is the bundle's url with "&from=app" added; the url already has a
		// query, so the suffix is joined with an ampersand.
		assertEquals("http://www.citynews.example/Lottery/bigWheel?queueId=7&from=app", shadowOf(page).getLastLoadedUrl());
		// The bridge is looked up under the name the page's script uses, so calling its methods
		// here stands in for the page calling them.
		JavascriptInterface bridge = (JavascriptInterface) shadowOf(page).getJavascriptInterface("MobileJavascriptInterface");
		bridge.IntentShareInterface("GOGO大转盘", "恭喜你转中了电影票", "http://www.citynews.example/Lottery/bigWheel", "");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		bridge.IntentCloseInterface();
		// Closing through the bridge finishes the wheel activity itself, not just the page inside
		// it.
		assertTrue(wheel.isFinishing());
	}
}
