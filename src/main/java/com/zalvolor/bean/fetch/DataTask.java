/*
 * Generic request task that chooses one of three HttpClient call forms from the fields its
 * constructors set. It then wraps the JSON status, info and data of the response into a
 * ResponseBean. Every public constructor ends in the private one, which calls DataLoader's
 * constructor; each public constructor fills a different subset of fields. The call form is chosen
 * in this order: the ANDPOST form when both extra fields are non-empty, otherwise the static
 * request when httpMethod is set, otherwise a GET through the singleton. An optional ParseListener
 * sees the data object last and can extend the response.
 */
package com.zalvolor.bean.fetch;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.net.http.HttpClient;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.RequestException;
import com.zalvolor.entities.ResponseBean;

import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用数据请求
 *
 */
public final class DataTask<T> extends DataLoader {

    Map<String, String> params;

    /**
     * Set only by the constructor that takes a ParseListener. It is called after the standard
     * fields are already filled.
     */
    ParseListener listener;

    private String url;

    private HttpMethod httpMethod;

    /**
     * Handed back unchanged on the response's extras.
     */
    private Bundle args;

    /**
     * When both extraKey and extraValue are non-empty, they take precedence over httpMethod.
     */
    String extraKey;

    String extraValue;

    private DataTask(Context context) {
        super(context);
    }

    /**
     * Without a method, the request defaults to GET with fresh false.
     */
    public DataTask(Context context, String _url, Map<String, String> _params) {
        this(context, _url, _params, false);
    }

    public DataTask(Context context, String _url, Map<String, String> _params, HttpMethod method) {
        // Passes null extras, so the response's extras stay null.
        this(context, _url, _params, method, null);
    }

    public DataTask(Context context, String _url, Map<String, String> _params, HttpMethod method, Bundle _extras) {

        this(context);

        params = _params;
        url = _url;

        httpMethod = method;
        /* 额外参数 */
        args = _extras;

    }

    /**
     * httpMethod stays null here. If either extra value is empty, the request therefore falls back
     * to a plain GET.
     */
    public DataTask(Context context, String _url, Map<String, String> _params, String _extraKey, String _extraValue) {

        this(context);

        params = _params;
        url = _url;

        extraKey = _extraKey;
        extraValue = _extraValue;
    }

    public DataTask(Context context, String _url, Map<String, String> _params, boolean fresh) {

        this(context);

        params = _params;
        url = _url;

        // Stored in the fresh field inherited from DataLoader.
        this.fresh = fresh;

    }

    public DataTask(Context context, String _url, Map<String, String> _params, boolean fresh, ParseListener p_event) {
        this(context, _url, _params, fresh);

        listener = p_event;
    }

    @Override
    protected final Object loadData() throws RequestException {
        return loadData2();
    }

    private ResponseBean loadData2() throws RequestException {
        Log.i("GOGO", "loadData");
        String result;

        if (!TextUtils.isEmpty(extraKey) && !TextUtils.isEmpty(extraValue)) {

            result = HttpClient.request(HttpMethod.ANDPOST, url, params, extraKey, extraValue);
        } else {

            if (httpMethod != null) {
                result = HttpClient.request(httpMethod, url, params, null, null);
            } else {
                result = HttpClient.getInstance().request(HttpMethod.Get, url, params);
            }
        }

        Logger.logInfo(result + "");

        if (TextUtils.isEmpty(result)) {

            // An empty body yields null instead of a ResponseBean, so consumers of loadData must
            // handle null.
            return null;
        }
        result = result.trim();

        ResponseBean rsp = new ResponseBean();
        rsp.extras = args;
        // resultCode keeps the whole trimmed raw body.
        rsp.resultCode = result;

        try {
            JSONObject json = new JSONObject(result);
            rsp.type = 2;
            // A missing status becomes 0. "data" is set to null when it is absent or is not an
            // object.
            rsp.statusCode = json.optInt("status");
            rsp.message = json.optString("info");
            rsp.data = json.optJSONObject("data");
            // items is always non-null after this, so a listener can add to it directly.
            if (rsp.items == null) {
                rsp.items = new LinkedList<Object>();
            }

            if (this.listener != null) {
                // The listener receives the "data" object and the same rsp instance, so any
                // changes it makes are part of what is returned.
                listener.onParsed(json.optJSONObject("data"), rsp);
            }
            return rsp;

        } catch (JSONException e) {

            Logger.logError(e.getMessage());

            // 404 marks a body that is not valid JSON. The message is fixed text rather than the
            // server's info.
            rsp.statusCode = 404;
            rsp.message = "服务器错误";
            params = null;
            return rsp;
        }
    }

}
