/*
 * Checks the social home and its three pages, the circle hall, search and the circle information
 * screen in Robolectric against a stub server started fresh for each test. Before each test the
 * user is logged out and AppState.isFirstLaunch is reset. Each SocialFriendActivity is built
 * through show(), which records its controller, and every one is paused, stopped and destroyed
 * before the server stops. Tests wait with Circle.until for the stub's data to show, then check
 * rows, texts and the intents a click starts.
 */
package com.zalvolor.circle;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.entities.SocialHotItemBean;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.ui.acitivty.TopicDetailActivity;
import com.zalvolor.ui.acitivty.circle.circle.CircleHallFragmentActivity;
import com.zalvolor.server.CircleApi;
import com.zalvolor.state.AppState;
import com.zalvolor.ui.acitivty.social.SocialFriendActivity;
import com.zalvolor.ui.acitivty.social.SocialSearchActivity;
import com.zalvolor.ui.acitivty.tabhost.ComingSoonActivity;
import com.zalvolor.ui.acitivty.social.square.SocialDetailActivity;
import com.zalvolor.ui.acitivty.social.square.SocialInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** CIRCLE-5 social home, CIRCLE-6 square, CIRCLE-7 circle list, CIRCLE-2 circle hall, CIRCLE-8 search, CIRCLE-13 circle information. */
@RunWith(RobolectricTestRunner.class)
public class SocialHomeJobsTest {

	/**
	 * The stub server for the current test; tests also reach its CircleApi to change the square's
	 * answer before a screen asks for it.
	 */
	private StubServer server;

	@Before
	public void startServer() {
		server = AppServer.start();
		// Each test starts logged out; the one that needs a user logs in before showing the home.
		Circle.logOut();
		// The square keeps its last "open in this city" answer here.
		AppState.isFirstLaunch = true;
	}

	/** Social homes shown; destroyed after the test, which stops the square's slide timer. */
	private final List<ActivityController<SocialFriendActivity>> homes = new ArrayList<ActivityController<SocialFriendActivity>>();

	@After
	public void stopServer() {
		// Each recorded home goes through pause, stop and destroy before the server stops, so no
		// timer from one test is left running into the next.
		for (ActivityController<SocialFriendActivity> home : homes) {
			home.pause().stop().destroy();
		}
		server.stop();
	}

	/**
	 * Returns the text of the TextView with the given id inside a row or page view.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Finds the first view with id listView under the given view, which is the pull-to-refresh
	 * wrapper, and returns the ListView inside it that holds the adapter.
	 */
	private static ListView list(View page) {
		return ((com.zalvolor.ui.widgets.pullrefresh.PullToRefreshListView) page.findViewById(R.id.listView)).getRefreshableView();
	}

	/**
	 * Records the controller in homes, so stopServer destroys it whether or not the test succeeds.
	 */
	private ActivityController<SocialFriendActivity> show() {
		ActivityController<SocialFriendActivity> home = Robolectric.buildActivity(SocialFriendActivity.class).setup();
		homes.add(home);
		return home;
	}

	/**
	 * Waits until the square's subject area is visible, which happens only once the square data
	 * has arrived, so the slides and sections are filled.
	 */
	private SocialFriendActivity home() {
		SocialFriendActivity home = show().get();
		Circle.until(() -> home.findViewById(R.id.topic).getVisibility() == View.VISIBLE);
		return home;
	}

	// CIRCLE-5: three pages under three tabs; search opens the search screen.
	@Test
	public void socialHomeTabsTurnThePages() {
		// Logging in before the home is built lets the friends page load user 1001's circle
		// friends.
		Circle.logIn("1001");
		ActivityController<SocialFriendActivity> shown = show();
		SocialFriendActivity home = shown.get();
		ViewPager pager = (ViewPager) home.findViewById(R.id.vPager);
		((RadioButton) home.findViewById(R.id.radio_people)).setChecked(true);
		assertEquals(2, pager.getCurrentItem());
		assertEquals(0xFFFFFFFF, ((RadioButton) home.findViewById(R.id.radio_people)).getCurrentTextColor());
		// Page 3: the circle friends, who share a circle with the user.
		ListView friends = list(pager.getChildAt(2));
		Circle.until(() -> Circle.rows(friends) == 1);
		assertEquals("lily", text(Circle.row(friends, 0), R.id.tx_name));
		home.findViewById(R.id.btn_search).performClick();
		assertEquals(SocialSearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// A city change takes the home back to the square.
		AppState.needsRefresh = true;
		shown.pause().resume();
		assertEquals(0, pager.getCurrentItem());
	}

	// CIRCLE-6: slides, sections of three topics a page, subjects; each opens its screen.
	@Test
	public void squareShowsSlidesSectionsAndSubjects() {
		SocialFriendActivity home = home();
		// Two slides in the gallery come with two indicator dots. There are two sections, and the
		// first one's pager holds two pages.
		Gallery slides = (Gallery) home.findViewById(R.id.ig_addsbaner);
		assertEquals(2, slides.getAdapter().getCount());
		assertEquals(2, ((LinearLayout) home.findViewById(R.id.ly_socail_points)).getChildCount());
		LinearLayout sections = (LinearLayout) home.findViewById(R.id.ly_socail_square);
		assertEquals(2, sections.getChildCount());
		assertEquals("热门话题", text(sections.getChildAt(0), R.id.load_hot));
		assertEquals(2, ((ViewPager) sections.getChildAt(0).findViewById(R.id.HotGallery)).getAdapter().getCount());
		// Clicking position 1 opens the second slide, whose topic id 201 travels as a parcelable
		// under "socialbean".
		slides.performItemClick(null, 1, 1);
		Intent slide = shadowOf(home).getNextStartedActivity();
		assertEquals("201", ((SocialHotItemBean) slide.getBundleExtra("data").getParcelable("socialbean")).getId());
		// Subject buttons are found by their view tag. The button shows its subject between '#'
		// marks, while the started list gets the bare subject and type 2.
		Button subject = (Button) home.findViewById(R.id.topic).findViewWithTag("topic_03");
		assertEquals("#小吃#", subject.getText().toString());
		subject.performClick();
		Intent list = shadowOf(home).getNextStartedActivity();
		assertEquals(SocialDetailActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("小吃", list.getBundleExtra("data").getString("subject"));
		assertEquals(2, list.getBundleExtra("data").getInt("type"));
	}

	// A city the square is not open in sends the user to the coming-soon screen.
	@Test
	public void closedSquareOpensComingSoon() {
		// The stub's square answer is changed before the home asks for it. The wait uses peek so
		// the started intent stays queued until the coming-soon screen is found.
		server.api(CircleApi.class).square().addProperty("result", false);
		SocialFriendActivity home = show().get();
		Circle.until(() -> {
			Intent next = shadowOf(home).peekNextStartedActivity();
			return next != null && ComingSoonActivity.class.getName().equals(next.getComponent().getClassName());
		});
	}

	// CIRCLE-7: the circle list page; a circle opens its page under its name.
	@Test
	public void circleListOpensACircle() {
		SocialFriendActivity home = home();
		// The circle list is pager child 1 and has no header, so position 1 is the second circle;
		// its name and id go into the "data" bundle as Title and GroupId.
		ListView circles = list(((ViewPager) home.findViewById(R.id.vPager)).getChildAt(1));
		Circle.until(() -> Circle.rows(circles) == 4);
		assertEquals("周末户外", text(Circle.row(circles, 1), R.id.socialso_tx_title));
		circles.performItemClick(null, 1, 1);
		Intent circle = shadowOf(home).getNextStartedActivity();
		assertEquals("周末户外", circle.getBundleExtra("data").getString("Title"));
		assertEquals("2", circle.getBundleExtra("data").getString("GroupId"));
	}

	// CIRCLE-2: both pages list the circles; a row opens its circle page; the radios turn the pages.
	@Test
	public void hallListsCirclesAndOpensOne() {
		CircleHallFragmentActivity hall = Robolectric.buildActivity(CircleHallFragmentActivity.class).setup().get();
		// The hall's list is looked up from the whole window, and list() returns the first
		// listView found there.
		ListView list = list(hall.getWindow().getDecorView());
		Circle.until(() -> Circle.rows(list) == 4);
		View first = Circle.row(list, 0);
		assertEquals("成都吃货圈", text(first, R.id.socialso_tx_title));
		assertEquals("话题: 3", text(first, R.id.socialso_tx_huati));
		assertEquals("圈友: 3", text(first, R.id.socialso_tx_num));
		// The row view passed in is row 0, but position 1 decides the target, so the intent is for
		// circle 2, opened as type 1.
		list.performItemClick(first, 1, 1);
		Intent circle = shadowOf(hall).getNextStartedActivity();
		assertEquals(SocialDetailActivity.class.getName(), circle.getComponent().getClassName());
		assertEquals("周末户外", circle.getBundleExtra("data").getString("Title"));
		assertEquals("2", circle.getBundleExtra("data").getString("GroupId"));
		assertEquals(1, circle.getBundleExtra("data").getInt("type"));
		((RadioButton) hall.findViewById(R.id.rb_newest)).setChecked(true);
		assertEquals(1, ((ViewPager) hall.findViewById(R.id.vp_main)).getCurrentItem());
	}

	// A rotation rebuilds the hall's pages from the saved state.
	@Test
	public void hallSurvivesARotation() {
		// recreate() destroys the activity and builds a new one from its saved state, and get()
		// returns the new instance, whose list must fill again to four circles.
		CircleHallFragmentActivity hall = Robolectric.buildActivity(CircleHallFragmentActivity.class).setup().recreate().get();
		ListView list = list(hall.getWindow().getDecorView());
		Circle.until(() -> Circle.rows(list) == 4);
	}

	/**
	 * Sets the keyword and clicks search, then returns the same screen.
	 */
	private static SocialSearchActivity<?> search(SocialSearchActivity<?> screen, String keyword) {
		((EditText) screen.findViewById(R.id.ed_searchcontent)).setText(keyword);
		screen.findViewById(R.id.btn_search).performClick();
		return screen;
	}

	// CIRCLE-8: topics by keyword; a found topic opens.
	@Test
	public void searchFindsTopicsAndOpensOne() {
		SocialSearchActivity<?> screen = Robolectric.buildActivity(SocialSearchActivity.class).setup().get();
		// The empty-keyword toast is checked at once with no wait, so it comes before any request
		// would be answered.
		search(screen, "");
		assertEquals("搜索内容不能为空!", ShadowToast.getTextOfLatestToast());
		search(screen, "串串");
		Circle.until(() -> Circle.rows(screen.listView) == 1);
		// Search results have no header, so position 0 is the one found topic, id 101.
		screen.listView.performItemClick(null, 0, 0);
		Intent topic = shadowOf(screen).getNextStartedActivity();
		assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals("101", ((SocialHotItemBean) topic.getBundleExtra("data").getParcelable("socialbean")).getId());
		// A keyword with no match ends with the empty view's text.
		search(screen, "没有的话题");
		Circle.until(() -> "暂无内容".equals(((TextView) screen.findViewById(R.id.empty)).getText().toString()));
	}

	// The popup switches to users; a found user opens his page, an unknown name says so.
	@Test
	public void searchFindsUsers() {
		SocialSearchActivity<?> screen = Robolectric.buildActivity(SocialSearchActivity.class).setup().get();
		// The tag label opens a popup window; its user item switches the search to users and the
		// label to match.
		screen.findViewById(R.id.tx_searchctag).performClick();
		shadowOf(GoGoApp.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.tx_searchuser).performClick();
		assertEquals("用户", ((TextView) screen.findViewById(R.id.tx_searchctag)).getText().toString());
		search(screen, "莉");
		Circle.until(() -> Circle.rows(screen.listView) == 1);
		assertEquals("lily", text(Circle.row(screen.listView, 0), R.id.tx_name));
		// The found user opens PersonDynamicActivity with userid 1002 and type 2 in its "data"
		// bundle.
		screen.listView.performItemClick(null, 0, 0);
		Intent person = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.zalvolor.ui.acitivty.profile.PersonDynamicActivity", person.getComponent().getClassName());
		assertEquals("1002", person.getBundleExtra("data").getString("userid"));
		assertEquals(2, person.getBundleExtra("data").getInt("type"));
		// For an unknown name the empty view's text quotes the keyword that was searched.
		search(screen, "无此人");
		Circle.until(() -> "未找到与 “无此人” 相关".equals(((TextView) screen.findViewById(R.id.empty)).getText().toString()));
	}

	// CIRCLE-13: the circle's details; its creator and members open their screens.
	@Test
	public void circleInfoShowsDetailsAndOpensPeople() {
		// The circle id comes as a plain string extra. The test waits until the details block is
		// visible, which happens once the stub's answer is shown.
		SocialInfoActivity info = Robolectric.buildActivity(SocialInfoActivity.class,
				new Intent(GoGoApp.getContext(), SocialInfoActivity.class).putExtra("circleid", "1")).setup().get();
		Circle.until(() -> info.findViewById(R.id.re_info).getVisibility() == View.VISIBLE);
		View page = info.findViewById(R.id.re_info);
		assertEquals("成都吃货圈", text(page, R.id.socialso_tx_name));
		assertEquals("发帖请带上店名和地址", text(page, R.id.tv_social_mark));
		assertEquals("果果", text(page, R.id.tv_social_createperson));
		assertEquals("3", text(page, R.id.tv_social_personnum));
		assertEquals("吃遍成都大街小巷", text(page, R.id.tv_social_introduction));
		// The creator row opens that user's screen with userid 1001. The members row opens
		// FriendsListActivity with the circle name plus a suffix as title, the circle id as uuid,
		// and type 5.
		page.findViewById(R.id.rel_social_faqi).performClick();
		Intent creator = shadowOf(info).getNextStartedActivity();
		assertEquals("1001", creator.getBundleExtra("data").getString("userid"));
		page.findViewById(R.id.rel_socialfriend).performClick();
		Intent members = shadowOf(info).getNextStartedActivity();
		assertEquals("com.zalvolor.ui.acitivty.profile.FriendsListActivity", members.getComponent().getClassName());
		assertEquals("成都吃货圈圈友", members.getBundleExtra("data").getString("title"));
		assertEquals("1", members.getBundleExtra("data").getString("uuid"));
		assertEquals(5, members.getBundleExtra("data").getInt("type"));
	}

	@Test
	public void unknownCircleInfoShowsTheErrorState() {
		// Circle 99 is one the stub does not know. The screen shows the error message in
		// tv_message and keeps the details block GONE.
		SocialInfoActivity info = Robolectric.buildActivity(SocialInfoActivity.class,
				new Intent(GoGoApp.getContext(), SocialInfoActivity.class).putExtra("circleid", "99")).setup().get();
		Circle.until(() -> "网络不给力，请稍后重试".equals(((TextView) info.findViewById(R.id.tv_message)).getText().toString()));
		assertEquals(View.GONE, info.findViewById(R.id.re_info).getVisibility());
	}
}
