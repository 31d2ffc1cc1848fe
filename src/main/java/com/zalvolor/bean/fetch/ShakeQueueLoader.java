/*
 * Fetches one response holding queue and shake data with a GET request and returns it in a single
 * CommentBean2, as the class comment describes. From the data object it reads the optional
 * waiting-queue info, the optional lottery info, the ShakeList shake items and the queueStore
 * list. Each store is parsed into its own CommentBean2 row. loadData calls loadShakeQueue, which
 * builds a fresh result each time. The status code depends only on the store list, so the other
 * parts can be filled even when the status is 3.
 */
package com.zalvolor.bean.fetch;

import android.content.Context;
import android.text.TextUtils;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.net.http.HttpClient;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.RequestException;
import com.zalvolor.entities.CommentBean2;
import com.zalvolor.entities.ShakeItemBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Returns a CommentBean2 used as a result carrier. statusCode holds the status (0, 1, 3 or the
 * server status), message holds the text, shakeItems holds the shake list and stores holds the
 * queued stores.
 */
public final class ShakeQueueLoader<T> extends DataLoader {

	public boolean forceRefresh;

	Map<String, String> params;

	public ShakeQueueLoader(Context context, Map<String, String> params, boolean forceRefresh) {
		super(context);
		this.params = params;
		this.forceRefresh = forceRefresh;
	}

	private CommentBean2 loadShakeQueue() throws RequestException {
		String url = ApiUrls.queueStoreUrl;
		String result = null;
		JSONArray array = null;
		JSONObject json = null;
		CommentBean2 comment = new CommentBean2();
		// stores is created before the request, so it exists on every return path.
		if (comment.stores == null) {
			comment.stores = new ArrayList<CommentBean2>();
		}

		HttpClient.getInstance();
		result = HttpClient.request(HttpMethod.Get, url, params);

		// A null or empty response gives status 0 with the network-failure message.
		if (TextUtils.isEmpty(result)) {
			comment.setStatusCode(0);
			comment.setMessage("网络连接失败");
		} else {
			try {
				json = new JSONObject(result);
				// A server status other than 1 is copied with its info text, and nothing else is
				// parsed.
				if (json.optInt("status") != 1) {
					comment.setStatusCode(json.optInt("status"));
					comment.setMessage(json.optString("info"));
				} else {
					JSONObject data = json.optJSONObject("data");

					// With status 1 but no data object, no status code or message is set, so the
					// result keeps CommentBean2's defaults and an empty stores list.
					if (data != null) {
						
						JSONObject queueWaiting;
						queueWaiting = data.optJSONObject("queueWaiting");
						// Waiting store name and count are set only when queueWaiting is present;
						// a missing waiting_num gives 0.
						if (queueWaiting != null) {
							comment.setWaitingStoreName(queueWaiting.optString("store_name"));
							comment.setWaitingCount(queueWaiting.optInt("waiting_num"));
						}
						
						// Lottery cover and introduction are set only when shakeLotteryInfo is
						// present.
						if (data.optJSONObject("shakeLotteryInfo") != null) {
							comment.setLotteryCover(data.optJSONObject("shakeLotteryInfo").optString("cover"));
							comment.setLotteryIntro(data.optJSONObject("shakeLotteryInfo").optString("introduction"));
						}
						
						JSONArray picArray = data.optJSONArray("ShakeList");

						// Shake items are parsed before the store list is checked, so a status 3
						// result can still carry shake items together with waiting and lottery
						// info.
						if (picArray != null && picArray.length() > 0) {
							for (int i = 0; i < picArray.length(); i++) {
								// A non-object element throws here and jumps to the status 3
								// handler. Shake items added before it stay in shakeItems, and no
								// stores are parsed.
								JSONObject job = picArray.getJSONObject(i);
								ShakeItemBean shakeItem = new ShakeItemBean();
								shakeItem.setId(job.optString("id"));
								shakeItem.setUrl(job.optString("url"));
								shakeItem.setImg(job.optString("img"));
								shakeItem.setType(job.optString("type"));
								comment.shakeItems.add(shakeItem);
							}
						}

						array = data.optJSONArray("queueStore");

						// A missing or empty queueStore gives status 3 with the server's info
						// text.
						if (array == null || array.length() == 0) {
							comment.setStatusCode(3);
							comment.setMessage(json.optString("info"));
						} else {
							comment.setStatusCode(1);

							// Fewer than 10 stores, e.g. 6, calls markNoMore() on the result.
							if (array.length() < 10)
								comment.markNoMore();

							for (int i = 0; i < array.length(); i++) {
								// getJSONObject throws on a non-object element, which jumps to the
								// status 3 handler. Stores added so far remain in stores.
								JSONObject jo = array.getJSONObject(i);
								// Each store is a separate CommentBean2 that holds only the id,
								// name, queue state and cover of one row.
								CommentBean2 reply = new CommentBean2();
								reply.setStoreId(jo.optString("id"));
								reply.setStoreName(jo.optString("store_name"));
								reply.setQueueState(jo.optInt("queue_state"));
								reply.setCoverUrl(jo.optString("cover"));
								comment.stores.add(reply);
							}
						}
					}
				}
			} catch (JSONException e) {
				// Malformed JSON gives status 3, along with anything parsed before the error.
				Logger.logError(e.getMessage());
				comment.setStatusCode(3);
				comment.setMessage("服务器返回数据错误");
			}
		}
		return comment;
	}

	@Override
	protected final Object loadData() throws RequestException {
		return loadShakeQueue();
	}
}
