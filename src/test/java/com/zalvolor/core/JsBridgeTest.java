/*
 * Calls each route of JavascriptInterface directly, outside any web view, and checks the intent it
 * starts from a plain host activity. The activity's shadow records started intents in order; next
 * takes one and checks its target class, and screens named only by string are matched on the class
 * name. The second test passes a listener that records each page action's ActionType and shows
 * that some routes given a "0" argument start nothing.
 */
package com.zalvolor.core;

import android.app.Activity;
import android.content.Intent;

import com.zalvolor.bean.ActionType;
import com.zalvolor.bean.JavascriptInterface;
import com.zalvolor.bean.PageSource;
import com.zalvolor.entities.SocialHotItemBean;
import com.zalvolor.ui.acitivty.CommentListActivity;
import com.zalvolor.ui.acitivty.TipsBlogsListActivity;
import com.zalvolor.ui.acitivty.TopicDetailActivity;
import com.zalvolor.ui.acitivty.WebActivity;
import com.zalvolor.ui.acitivty.erverday.EveryDayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** CORE-10: each route of the web pages' bridge opens its screen with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

	/**
	 * JUnit builds a new instance per test, so each test sees only the intents it caused.
	 */
	private final Activity page = Robolectric.setupActivity(Activity.class);
	private final ShadowActivity shadow = shadowOf(page);

	private Intent next(Class<?> screen) {
		Intent intent = shadow.getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private String nextClassName() {
		return shadow.getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void routesOpenTheirScreens() {
		// No action listener is given; every route called here starts a screen.
		JavascriptInterface bridge = new JavascriptInterface(page, null, PageSource.activity);
		bridge.IntentBlogInterface("http://a/b.html", "7");
		Intent blog = next(EveryDayActivity.class);
		assertEquals("http://a/b.html", blog.getBundleExtra("data").getString("blogurl"));
		// The blog screen receives the URL and pid 1 in its "data" bundle.
		assertEquals(1, blog.getBundleExtra("data").getInt("pid"));

		bridge.IntentCommentListInterface("9", "1");
		Intent comments = next(CommentListActivity.class);
		assertEquals("9", comments.getStringExtra("bean"));
		// The comment list gets the id as the string extra "bean" and type 3 here, while the topic
		// screen's comment button gives type 2.
		assertEquals(3, comments.getIntExtra("type", 0));

		bridge.IntentTagBlogsInterface("美食");
		assertEquals("2", next(TipsBlogsListActivity.class).getBundleExtra("data").getString("type"));
		bridge.IntentTopicDetailInterface("21");
		// The topic route packs a SocialHotItemBean with the given id as "socialbean" in "data",
		// the way the topic tests open it.
		SocialHotItemBean topic = next(TopicDetailActivity.class).getBundleExtra("data").getParcelable("socialbean");
		assertEquals("21", topic.getId());
		bridge.IntentWebInterface("http://a/c.html");
		assertEquals("http://a/c.html", next(WebActivity.class).getStringExtra("url"));

		bridge.IntentBusinessDetailInterface(1, "201");
		assertEquals("com.zalvolor.ui.acitivty.life.LifeFoodBusinessDetailActivity", nextClassName());
		bridge.IntentBusinessDetailInterface(2, "301");
		assertEquals("com.zalvolor.ui.acitivty.life.LifeFashionBusinessDetailActivity", nextClassName());
		bridge.IntentCouponInterface("8");
		assertEquals("com.zalvolor.ui.acitivty.life.LifeCouponsReceiveActivity", nextClassName());
		bridge.IntentSocialInterface("1", "吃货圈");
		assertEquals("com.zalvolor.ui.acitivty.social.square.SocialDetailActivity", nextClassName());
		bridge.IntentUserInfoInterface("1002");
		Intent user = shadow.getNextStartedActivity();
		assertEquals(2, user.getBundleExtra("data").getInt("type"));
		bridge.IntentCallInterface("02888886666");
		// The call route opens the dialer instead of one of the app's screens.
		assertEquals(Intent.ACTION_DIAL, shadow.getNextStartedActivity().getAction());
	}

	@Test
	public void gatedRoutesOpenNothingAndPageActionsGoToTheScreen() {
		final List<ActionType> actions = new ArrayList<ActionType>();
		JavascriptInterface bridge = new JavascriptInterface(page, (type, params) -> actions.add(type), PageSource.everday);
		bridge.IntentCommentListInterface("9", "0");
		bridge.IntentTopicDetailInterface("0");
		// With "0" arguments neither route starts anything.
		assertNull(shadow.getNextStartedActivity());

		bridge.IntentCloseInterface();
		bridge.IntentSignupActivityInterface("601");
		bridge.IntentEveryDayLikeInterface("http://a/b.html");
		// Close, sign-up and like each add one action to the list, and the second, from sign-up,
		// is ActivityHandler.
		assertEquals(3, actions.size());
		assertEquals(ActionType.ActivityHandler, actions.get(1));
	}
}
