/*
 * Runnable that fetches the life home page JSON with a GET to liveHomeUrl using fresh request
 * params. It stores the text on LifeActivity and then calls the activity's static parser. The
 * request returns the response body directly, so run waits for the server.
 */
package com.zalvolor.ui.acitivty.life;

import android.text.TextUtils;

import com.zalvolor.ApiUrls;
import com.zalvolor.GoGoApp;
import com.zalvolor.bean.fetch.RequestParams;
import com.zalvolor.bean.net.http.HttpClient;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.RequestException;

final class LifeDataRunnable implements Runnable {
    final LifeActivity activity;

    LifeDataRunnable(LifeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            activity.getApplicationContext();
            RequestParams params = new RequestParams();

            String result = HttpClient.getInstance().request(HttpMethod.Get, ApiUrls.liveHomeUrl, params.params);
            GoGoApp.getInstance().setDeviceId(result);
            // An empty or null response is stored as null for parseData to read.
            activity.dataJson = (TextUtils.isEmpty(result) ? null : result);

            LifeActivity.parseData(activity);
        } catch (RequestException e) {
            activity.dismissLoading();
            e.printStackTrace();
        }
    }
}
