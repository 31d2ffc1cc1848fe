/*
 * Runs the push-binding and asynchronous HTTP helpers against a stub server that is started before
 * each test and stopped after it. The binding tests call PushBinder, then poll the server's
 * pushBindings map, keyed by push user id, until the expected entry appears or disappears. The
 * async test fires three GETs that answer through a main-looper Handler, keeps copies of the
 * messages and indexes them by what. It then repeats one call with the server stopped to check the
 * failure reply.
 */
package com.zalvolor.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalvolor.GoGoApp;
import com.zalvolor.api.HttpService;
import com.zalvolor.bean.push.PushBinder;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.domain.http.service.HttpResultAd;
import com.zalvolor.domain.http.service.HttpResultAllCityDomain;
import com.zalvolor.domain.http.service.HttpResultDomain;
import com.zalvolor.server.CoreApi;
import com.zalvolor.server.StartApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** CORE-5 push binding on the server; CORE-13 async GETs answered through a Handler. */
@RunWith(RobolectricTestRunner.class)
public class PushAndAsyncTest {

	/**
	 * Push token JSON holding the three ids a bind needs; unbinding reads this same shape back
	 * from the stored push config.
	 */
	private static final String TOKEN = "{\"appId\":\"app1\",\"channelId\":\"ch1\",\"userId\":\"pushuser1\"}";

	private StubServer server;

	private final List<Message> messages = new ArrayList<Message>();

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Message.obtain(msg) copies the message because the looper recycles the original once
			// handleMessage returns.
			messages.add(Message.obtain(msg));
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

	@Test
	public void bindThenUnbindThisDevice() throws JSONException {
		final Map<String, Map<String, String>> bindings = server.api(CoreApi.class).pushBindings;
		PushBinder.bindPush(GoGoApp.getContext(), "1001", TOKEN);
		Await.until(() -> bindings.containsKey("pushuser1"));
		assertEquals("1001", bindings.get("pushuser1").get("gogouserid"));
		assertEquals("ch1", bindings.get("pushuser1").get("channel_id"));

		// Unbinding works from the stored config, so the token is saved before unbindPush is
		// called.
		UserSession.setPushConfig(TOKEN);
		PushBinder.unbindPush("1001");
		Await.until(() -> bindings.isEmpty());
	}

	@Test
	public void bindNeedsEveryIdAndUnbindNeedsAStoredConfig() throws JSONException {
		PushBinder.bindPush(GoGoApp.getContext(), "1001", "{\"appId\":\"app1\",\"userId\":\"pushuser1\"}");
		// An empty app user id is sent to the server as "-1", as the assertion below shows.
		PushBinder.bindPushWithUser(GoGoApp.getContext(), "", "app1", "pushuser2", "ch2");
		Map<String, Map<String, String>> bindings = server.api(CoreApi.class).pushBindings;
		Await.until(() -> bindings.containsKey("pushuser2"));
		assertEquals("-1", bindings.get("pushuser2").get("gogouserid"));
		// The first token has no channelId, so that bind is expected to send nothing for
		// pushuser1.
		assertFalse(bindings.containsKey("pushuser1"));
		// No push config is stored in this test, and unbindPush is expected to return without
		// throwing.
		PushBinder.unbindPush("1001");
		try {
			// A token that is not JSON surfaces from bindPush as a JSONException instead of being
			// ignored.
			PushBinder.bindPush(GoGoApp.getContext(), "1001", "not json");
			throw new AssertionError("bad token must throw");
		} catch (JSONException expected) {
		}
	}

	@Test
	public void asyncGetsDeliverParsedRepliesOrAFailure() {
		Map<String, String> where = new HashMap<String, String>();
		where.put("longitude", "104.06");
		where.put("latitude", "30.66");
		HttpService.getAds(where, handler);
		HttpService.getCityByLocation("116.40", "39.90", handler, 10);
		HttpService.getUserInfo("1001", handler);
		Await.until(() -> messages.size() == 3);
		// Replies can arrive in any order, so they are keyed by what; the last argument of
		// getCityByLocation sets its what, here 10.
		Map<Integer, Object> byWhat = new HashMap<Integer, Object>();
		for (Message m : messages) {
			byWhat.put(m.what, m.obj);
		}
		HttpResultAd ad = (HttpResultAd) byWhat.get(3);
		assertTrue(ad.data.is_ad);
		assertTrue(ad.data.banner.get(0).android_img.startsWith(server.baseUrl() + "img/"));
		assertTrue(ad.json.contains("banner"));
		assertEquals("北京市", ((HttpResultAllCityDomain) byWhat.get(10)).data.now.city_name);
		assertTrue(byWhat.containsKey(2));
		// After the three calls, the server has counted exactly one request for user 1001.
		assertEquals(Integer.valueOf(1), server.api(StartApi.class).shakeCounts.get("1001"));

		messages.clear();
		// With the server stopped, the same call answers with what 0 and a fixed error text in
		// HttpResultDomain.info.
		server.stop();
		HttpService.getCityByLocation("116.40", "39.90", handler, 10);
		Await.until(() -> messages.size() == 1);
		assertEquals(0, messages.get(0).what);
		assertEquals("服务器暂时无响应", ((HttpResultDomain) messages.get(0).obj).info);
	}
}
