/*
 * Tests the blocking data loader: a DataTask requests a stub-server URL and load returns the
 * ResponseBean it produced. Each test starts its own stub server and registers extra routes with
 * on when it needs raw bodies. The checks cover the envelope's status, message, data and raw text
 * for a good reply, a refusal, an empty body and a non-JSON body.
 */
package com.zalvolor.core;

import com.zalvolor.ApiUrls;
import com.zalvolor.GoGoApp;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** CORE-12: the blocking loaders' HTTP layer (DataTask over bean.net.http.HttpClient). */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = AppServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private ResponseBean load(String url, Map<String, String> params, HttpMethod method) {
		// A null method uses the three-argument constructor and its default method; otherwise the
		// given method is passed through.
		DataTask<Object> task = method == null ? new DataTask<Object>(GoGoApp.getContext(), url, params)
				: new DataTask<Object>(GoGoApp.getContext(), url, params, method);
		ResultHolder<?> holder = Await.load(task);
		return (ResponseBean) holder.data;
	}

	@Test
	public void dataTaskReadsTheEnvelopeByGetAndPost() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "1001");
		ResponseBean get = load(ApiUrls.userCenterUrl, params, null);
		assertEquals(1, get.statusCode);
		assertEquals("gogo", get.data.optString("username"));
		// resultCode holds the raw JSON body.
		assertTrue(get.resultCode.startsWith("{"));
		ResponseBean post = load(ApiUrls.userCenterUrl, params, HttpMethod.ANDPOST);
		assertEquals("13800000001", post.data.optString("mobile"));
	}

	@Test
	public void dataTaskReportsServerStatusEmptyBodyAndBadJson() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "404404");
		ResponseBean missing = load(ApiUrls.userCenterUrl, params, null);
		assertEquals(0, missing.statusCode);
		assertEquals("用户不存在", missing.message);
		assertNull(missing.data);

		server.on("test/empty", request -> "");
		// An empty body yields no ResponseBean at all.
		assertNull(load(server.baseUrl() + "test/empty", null, null));

		server.on("test/html", request -> "<html>oops</html>");
		ResponseBean bad = load(server.baseUrl() + "test/html", null, null);
		// A body that is not JSON comes back as status 404 with a server-error message instead of
		// failing the load.
		assertEquals(404, bad.statusCode);
		assertEquals("服务器错误", bad.message);
	}
}
