/*
 * Fetches queue-order data from the URL given by the caller and returns it in a NodeBean. The
 * NodeBean's fields are reused: position holds the status and note holds the message. Type 1111
 * fills the node itself from one detail object. Type 2222 adds one child node for each entry in
 * the grouped list. An empty body returns null, and any exception sets position 0.
 */
package com.zalvolor.bean.fetch;

import android.content.Context;
import android.text.TextUtils;

import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.net.http.HttpClient;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.RequestException;
import com.zalvolor.entities.NodeBean;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取排队信息
 *
 */
public final class QueueTask<T> extends DataLoader {

    private String url;
    /**
     * 1111 parses the detail and 2222 parses the list. Any other value returns position 1 with no
     * data read.
     */
    private int type;

    private Map<String, String> params;

    public QueueTask(Context context, int type,
                     String url, Map<String, String> _params, boolean fresh) {

        super(context);

        params = _params;
        this.url = url;
        this.type = type;
        this.fresh = fresh;
    }

    @Override
    protected final Object loadData() throws RequestException {

        return loadQueueOrders();
    }

    /**
     * 加载排队数据
     */
    private NodeBean loadQueueOrders() throws RequestException {

        String result = HttpClient.getInstance().request(HttpMethod.Get, url, params);

        if (TextUtils.isEmpty(result)) { // 没有数据
            // Returns null rather than a node, so callers must check for null before reading
            // position.
            return null;
        }

        NodeBean node = new NodeBean();
        try {
            JSONObject json = new JSONObject(result);
            if (json.optInt("status") != 1) { // 错误代码

                // position carries the server's status here, and note carries its info.
                node.position = json.optInt("status");
                node.note = json.optString("info");
                return node;
            }
            // Set before the data checks, so a missing "data" object still returns position 1 with
            // an empty node.
            node.position = 1;
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                return node;
            }
            if (type == 1111) { // 排队详情
                JSONObject queueDetail = data.optJSONObject("queueOrderDetail");
                if (queueDetail != null) {
                    node.id = queueDetail.optInt("id");
                    // The detail is mapped into NodeBean fields whose names do not match: nickname
                    // takes type_desc, avatar takes store_name, email takes time and age takes
                    // waiting_num.
                    node.nickname = queueDetail.optString("type_desc");
                    node.avatar = queueDetail.optString("store_name");
                    node.number = queueDetail.optString("number");
                    node.email = queueDetail.optString("time");
                    node.phone = queueDetail.optString("mobile");
                    node.state = queueDetail.optInt("state");
                    node.age = queueDetail.optInt("waiting_num");
                }

            }else if (type == 2222) { // 排队列表
                JSONArray queueList = data.optJSONArray("queueOrderList");
                // When "queueOrderList" is absent, queueList is null and length() throws. The
                // broad catch below turns that into position 0.
                for (int i = 0; i < queueList.length(); i++) {
                    JSONObject group = queueList.optJSONObject(i);
                    Iterator iterator = group.keys();
                    // Only the first key returned for each group object is read; any other arrays
                    // in that group are ignored.
                    if (iterator.hasNext()) {
                        JSONArray array = group.optJSONArray(iterator.next().toString());
                        for (int j = 0; j < array.length(); j++) {
                            NodeBean _node = new NodeBean();
                            JSONObject objectChild = array.optJSONObject(j);
                            _node.id = objectChild.optInt("queue_id");
                            _node.avatar = objectChild.optString("store_name");
                            _node.email = objectChild.optString("time");
                            _node.state = objectChild.optInt("state");
                            _node.age = objectChild.optInt("waiting_num");
                            // Children are appended in group order, then in entry order within
                            // each group.
                            node.children.add(_node);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Catches every Exception, not only JSON errors. Children added before the failure
            // remain on the node.
            Logger.logError(e.getMessage());
            node.position = 0;
            node.note = "服务器返回数据错误";
        }
        return node;
    }

}
