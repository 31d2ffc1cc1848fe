package com.zalvolor.everyday;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.LocationEntity;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.testing.Device;
import com.zalvolor.ui.acitivty.erverday.EveryDayActivity;
import com.zalvolor.ui.acitivty.erverday.EveryDayListActivity;
import com.zalvolor.ui.acitivty.erverday.EveryDayMoreListActivity;
import com.zalvolor.ui.widgets.ImageGallery;
import com.zalvolor.ui.widgets.pullrefresh.PullToRefreshListView;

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

import static com.zalvolor.everyday.CommentJobsTest.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** EVERYDAY-1..7: the everyday tab, its city sync, banner, day subject, search, rows and more lists. */
@RunWith(RobolectricTestRunner.class)
public class EveryDayTabJobsTest {

	private StubServer server;
	private EveryDayListActivity<?> tab;
	private ListView list;

	@Before
	public void startServer() {
		server = AppServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private void openTab(int rows) {
		ActivityController<EveryDayListActivity> controller = Robolectric.buildActivity(EveryDayListActivity.class).create();
		// The banner's real-time rotation timer would fling the gallery in the paused looper.
		((ImageGallery) controller.get().findViewById(R.id.ig_addsbaner)).destroy();
		tab = controller.start().resume().visible().get();
		list = ((PullToRefreshListView) tab.findViewById(R.id.listView)).getRefreshableView();
		// Which list loads first depends on whether the categories come back before the first
		// refresh; once they are in, a pull down lists the first category.
		Await.until(() -> texts(tab.findViewById(R.id.lv_subtype)).contains("国际"));
		later();
		tab.onRefreshStart();
		later();
		awaitRows(rows);
	}

	private void awaitRows(int rows) {
		Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
	}

	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	// EVERYDAY-1: category tabs, then the first category's articles a page of 10 at a time, until
	// none are left.
	@Test
	public void tabShowsCategoriesAndPagesTheTopNews() {
		openTab(10);
		assertEquals(java.util.Arrays.asList("看世界", "品生活", "别册", "搜索"), texts(tab.findViewById(R.id.lv_maintype)));
		assertTrue(texts(row(0)).contains("春熙路新店开张"));
		tab.onRefreshEnd();
		awaitRows(14);
		tab.onRefreshEnd();
		Await.until(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(14, list.getAdapter().getCount());
	}

	// EVERYDAY-2: the located city is stored without asking.
	@Test
	public void locatedCityIsStoredSilently() {
		Device.fix(30.66, 104.06);
		// The start path has started locating by the time the tabs show.
		LocationEntity.getInstance().startLocation();
		openTab(10);
		Await.until(() -> "成都市".equals(PreferenceUtil.getString(GoGoApp.getContext(), "city_name_last_location", "")));
	}

	// EVERYDAY-3: the banner shows, a typed banner opens its article, the close button hides it.
	@Test
	public void bannerOpensAnArticleAndCloses() {
		openTab(10);
		Await.until(() -> tab.findViewById(R.id.lv_addsbaner).getVisibility() == View.VISIBLE);
		ImageGallery gallery = (ImageGallery) tab.findViewById(R.id.ig_addsbaner);
		gallery.performItemClick(null, 1, 1);
		Intent opened = shadowOf(tab).getNextStartedActivity();
		assertEquals(EveryDayActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("101", opened.getBundleExtra("data").getString("id"));
		tab.findViewById(R.id.bt_removebaner).performClick();
		assertEquals(View.GONE, tab.findViewById(R.id.lv_addsbaner).getVisibility());
	}

	// EVERYDAY-4, 6, 7: the day category shows its subject strip and cards; a 全城热GO tag opens
	// the more list, which lists that tag.
	@Test
	public void dayCategoryShowsSubjectAndOpensTheMoreList() {
		openTab(10);
		tab.onTabSelected(1);
		Await.until(() -> tab.findViewById(R.id.rlSubject).getVisibility() == View.VISIBLE);
		assertEquals("周一早餐", ((TextView) tab.findViewById(R.id.tvSubName)).getText().toString());
		// The sub categories' reply, which comes in either order with the subject's, starts the refresh.
		Await.until(() -> texts(tab.findViewById(R.id.lv_subtype)).contains("全部"));
		later();
		awaitRows(4);
		row(2).findViewById(R.id.tvTag).performClick();
		Intent more = shadowOf(tab).getNextStartedActivity();
		assertEquals(EveryDayMoreListActivity.class.getName(), more.getComponent().getClassName());
		assertTrue(more.getBooleanExtra("isQCRG", false));

		EveryDayMoreListActivity<?> moreList = Robolectric.buildActivity(EveryDayMoreListActivity.class, more).setup().visible().get();
		ListView rows = ((PullToRefreshListView) moreList.findViewById(R.id.morelistView)).getRefreshableView();
		later();
		Await.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		assertEquals("全城热GO", ((TextView) moreList.findViewById(R.id.more_list_title)).getText().toString());
	}

	// EVERYDAY-5, 6: search finds by keyword; a row opens its article.
	@Test
	public void searchFindsArticlesAndOpensOne() {
		openTab(10);
		tab.onTabSelected(3);
		assertEquals(View.VISIBLE, tab.findViewById(R.id.rlSearch).getVisibility());
		assertEquals(0, list.getAdapter().getCount());
		((EditText) tab.findViewById(R.id.etSearch)).setText("火锅");
		tab.findViewById(R.id.btnSearch).performClick();
		later();
		awaitRows(1);
		View row = row(0);
		assertTrue(texts(row).contains("火锅地图"));
		row.performClick();
		Intent opened = shadowOf(tab).getNextStartedActivity();
		assertEquals(EveryDayActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("104", opened.getBundleExtra("data").getString("id"));
	}
}
