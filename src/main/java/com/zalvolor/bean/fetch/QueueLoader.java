/*
 * Fetches queue status from a caller-supplied URL and copies the JSON reply onto a ContactBean,
 * using its fields as result slots. queryType decides which part of "data" is read: 1 reads the
 * last queue entry, 2 reads the current queue number and a link, and other values read nothing
 * beyond the status. position carries the outcome: the server status when it is not 1, 1 on
 * success, 0 when JSON parsing fails; an empty reply yields null.
 */
package com.zalvolor.bean.fetch;

import android.content.Context;
import android.text.TextUtils;

import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.net.http.HttpClient;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.RequestException;
import com.zalvolor.entities.ContactBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class QueueLoader<T> extends DataLoader {

    private Map<String, String> params;
    private String url = null;
    private int queryType = 0;

    public QueueLoader(Context context, int queryType, String url, Map<String, String> params) {
        super(context);
        this.params = params;
        this.url = url;
        this.queryType = queryType;
    }

    @Override
    protected final Object loadData() throws RequestException {
        return loadQueueStatus();
    }

    /**
     * 加载排队状态
     */
    private ContactBean loadQueueStatus() throws RequestException {
        // A RequestException from the request propagates; only JSON failures are caught below.
        HttpClient.getInstance();
        String response = HttpClient.request(HttpMethod.Get, url, params);

        // Stays null for an empty or null reply, so callers must check before reading the result.
        ContactBean container = null;

        if (!TextUtils.isEmpty(response)) {
            container = new ContactBean();

            try {
                JSONObject resultObject = new JSONObject(response);

                // optInt maps a missing status to 0, so such a reply looks the same as a parse
                // failure except for the note text.
                if (resultObject.optInt("status") != 1) {
                    container.position = resultObject.optInt("status");
                    container.note = resultObject.optString("info");
                } else {
                    container.position = 1;
                    JSONObject jsonObject = resultObject.optJSONObject("data");

                    if (jsonObject != null) {

                        // Values are copied under keys that differ from the bean's field names;
                        // callers rely on these key-to-field pairs.
                        if (queryType == 1) {
                            JSONObject lastQueueInfoObject = jsonObject.optJSONObject("lastQueueInfo");

                            if (lastQueueInfoObject != null) {
                                container.name = lastQueueInfoObject.optString("name");
                                container.rank = lastQueueInfoObject.optInt("gender");
                                container.avatar = lastQueueInfoObject.optString("mobile");
                            }
                        } else if (queryType == 2) {
                            JSONObject queueNumberObject = jsonObject.optJSONObject("queueNumber");
                            JSONObject bigWheelObject = jsonObject.optJSONObject("bigWheel");

                            if (queueNumberObject != null) {
                                container.score = queueNumberObject.optInt("queue_id");
                                container.number = queueNumberObject.optString("number");
                                container.gender = queueNumberObject.optInt("waiting_num");
                            }

                            if (bigWheelObject != null) {
                                // getString throws JSONException when html5_link is missing, which
                                // jumps to the catch after the queue fields above were already
                                // set.
                                container.region = bigWheelObject.getString("html5_link");
                            }
                        }
                    }

                }
            } catch (JSONException je) {
                // position becomes 0 and note a fixed error text; fields filled before the failure
                // keep their values.
                Logger.logError(je.getMessage());
                container.position = 0;
                container.note = "服务器返回数据错误";
            }
        }

        return container;
    }
}
