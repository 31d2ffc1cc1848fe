/*
 * Sends the coupon-use request and applies its result to the success activity. onCreateLoader
 * builds a DataTask for loader id 1 that posts the user id and coupon id to the use-coupon
 * endpoint. onLoadFinished unwraps the ResultHolder; on success it turns the activity's use button
 * into a disabled used label, and otherwise it shows a dialog or toast. It reads the activity's
 * coupon, mContext and useButton, so these must be set before the loader starts.
 */
package com.zalvolor.ui.acitivty.life;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.ResponseBean;

import java.util.HashMap;

import org.json.JSONObject;

final class CouponUseLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final LifeCouponsReceiveSuccessActivity couponsReceiveSuccessActivity;

    CouponUseLoaderCallbacks(LifeCouponsReceiveSuccessActivity lifeCouponsReceiveSuccessActivity) {
        this.couponsReceiveSuccessActivity = lifeCouponsReceiveSuccessActivity;
    }


    /**
     * Only id 1 builds a task; any other id returns null.
     */
    public final Loader onCreateLoader(int paramInt, Bundle paramBundle) {
        DataTask dataTask = null;
        switch (paramInt) {
            case 1:
                String url = ApiUrls.useCouponUrl;
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userId", UserSession.getUserId());
                map.put("coupon_id", couponsReceiveSuccessActivity.coupon.getId());
                System.out.println("cou_id:" + couponsReceiveSuccessActivity.coupon.getId());
                dataTask = new DataTask(couponsReceiveSuccessActivity.mContext, url, map);
                break;
        }
        return dataTask;
    }

    public final void onLoadFinished(Loader paramLoader, Object paramObject) {
        Loader localLoader = (Loader) paramLoader;
        ResultHolder resultHolder = (ResultHolder) paramObject;
        // A null holder leaves both data and args null, and the id 1 branch treats missing data as
        // an unstable network.
        Object localObject = null;
        if (resultHolder != null)
            localObject = resultHolder.data;

        Bundle localBundle = null;
        if (resultHolder != null)
            localBundle = resultHolder.args;

        switch (localLoader.getId()) {
            case 1:
                if (localObject == null)
                    couponsReceiveSuccessActivity.showTranslateDialog(couponsReceiveSuccessActivity.mContext, "当前网络不稳定，请稍后再试", 1);
                else {
                    ResponseBean responseBean = (ResponseBean) localObject;
                    // With status 1, the boolean at result.result inside data decides the outcome.
                    if (responseBean.statusCode == 1) {
                        JSONObject jsonObject = responseBean.data;
                        Context localContext;
                        String str;
                        if (jsonObject != null) {
                            // When that boolean is true, the button turns grey and unclickable
                            // with the used text. The break leaves the switch, so the failure
                            // toast below is skipped.
                            if (jsonObject.optJSONObject("result").optBoolean("result")) {
                                couponsReceiveSuccessActivity.useButton.setText("已使用");
                                couponsReceiveSuccessActivity.useButton.setBackgroundColor(couponsReceiveSuccessActivity.getResources().getColor(R.color.grey));
                                couponsReceiveSuccessActivity.useButton.setClickable(false);
                                break;
                            }
                            // A false result falls through to a fixed use-failed toast.
                            localContext = couponsReceiveSuccessActivity.mContext;
                            str = "好遗憾哦，使用失败咯！";
                        } else {
                            localContext = couponsReceiveSuccessActivity.mContext;
                            // When the response has no data body, the toast shows the server
                            // message, or a fixed network-failure text when the message is null or
                            // empty.
                            str = TextUtils.isEmpty(responseBean.message) ? "网络连接失败，请稍后再试！" : responseBean.message;
                        }
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(localContext, str, 0).show();
                    }
                }
        }
    }

    public final void onLoaderReset(Loader paramLoader) {
    }
}
