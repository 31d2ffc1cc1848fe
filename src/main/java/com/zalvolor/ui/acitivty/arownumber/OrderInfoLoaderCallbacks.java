/*
 * Runs the two requests behind OrderInfoActivity. Loader 1 fetches the user's last queue info to
 * prefill the form, and loader 2 submits a queue number request built from the form fields. Both
 * results are ContactBean objects stored as the activity's orderInfo. The outcome of a submission
 * is posted to the activity's mHandler as message 0 when position is 1 and message 1 otherwise,
 * and OrderInfoHandler turns these into the success screen or a failure broadcast.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.zalvolor.ApiUrls;
import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.QueueLoader;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.ContactBean;
import com.zalvolor.ui.widgets.CenterToast;

import java.util.HashMap;
import java.util.Map;

final class OrderInfoLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final OrderInfoActivity activity;

    OrderInfoLoaderCallbacks(OrderInfoActivity orderInfoActivity) {
        this.activity = orderInfoActivity;
    }

    public final Loader onCreateLoader(int i, Bundle bundle) {
        QueueLoader anVar = null;
        Map hashMap;
        // Ids other than 1 and 2 leave the loader null, so null is returned.
        switch (i) {
            case 1:
                hashMap = new HashMap();
                hashMap.put("userId", UserSession.getUserId());
                anVar = new QueueLoader(this.activity, 1, ApiUrls.lastQueueInfoOfUserUrl, hashMap);
                break;
            case 2:
                // Gender is sent as "1" only when rb_user_message_teacher is checked, and as "2"
                // for any other checked state, including none checked.
                final String merchantCostomerTypeId = this.activity.genderGroup.getCheckedRadioButtonId() == R.id.rb_user_message_teacher ? "1" : "2";
                hashMap = new HashMap();
                // The optional fields (table type, name and phone) are added only when non-empty,
                // so the request omits them rather than sending blank values.
                if (!TextUtils.isEmpty(this.activity.tableNumber)) {
                    hashMap.put("tableTypeId", this.activity.tableNumber);
                }
                hashMap.put("userId", UserSession.getUserId());
                hashMap.put("storeId", this.activity.merchantId);
                hashMap.put("queueGender", merchantCostomerTypeId);
                if (!TextUtils.isEmpty(this.activity.nameEdit.getText().toString())) {
                    hashMap.put("queueName", this.activity.nameEdit.getText().toString());
                }
                if (!TextUtils.isEmpty(this.activity.phoneEdit.getText().toString())) {
                    hashMap.put("queueMobile", this.activity.phoneEdit.getText().toString());
                }
                anVar = new QueueLoader(this.activity, 2, ApiUrls.queueNumberUrl, hashMap);
                break;
        }
        return anVar;
    }

    public final void onLoadFinished(Loader loader, Object data) {
        Loader loader2 = (Loader) loader;
        ResultHolder resultHolder = (ResultHolder) data;
        switch (loader2.getId()) {
            case 1:
                ContactBean contactBean = null;
                // The form layout is made visible before the data check, so it appears even when
                // the prefill request returns nothing.
                activity.layout.setVisibility(0);
                if (resultHolder != null) {
                    contactBean = (ContactBean) resultHolder.data;
                }
                if (contactBean == null) {
                    activity.dismissLoading();
                    return;
                }
                activity.orderInfo = contactBean;
                // Only position 1 prefills the form. Other values still replace orderInfo but
                // leave the fields untouched.
                if (activity.orderInfo.position == 1) {
                    activity.fillForm();
                }
                activity.dismissLoading();
                return;
            case 2:
                // canSubmit is set back to true for every submission result, whether it succeeds
                // or fails.
                activity.canSubmit = true;
                ContactBean contactBean2 = null;
                if (resultHolder != null) {
                    contactBean2 = (ContactBean) resultHolder.data;
                }
                // A null result posts the failure message first, so the failure broadcast goes out
                // before the network error dialog is shown.
                if (contactBean2 == null) {
                    activity.mHandler.sendEmptyMessage(1);
                    activity.dismissLoading();
                    activity.showTranslateDialog(activity, "网络错误，请检查网络连接", 1);
                    return;
                }
                activity.orderInfo = contactBean2;
                if (activity.orderInfo.position == 1) {
                    activity.mHandler.sendEmptyMessage(0);
                    activity.dismissLoading();
                    return;
                }
                // A rejected submission sends the failure message and shows the server's note as a
                // centered toast.
                activity.mHandler.sendEmptyMessage(1);
                activity.dismissLoading();
                CenterToast.makeText(activity, activity.orderInfo.note).show();
                return;
            default:
            return;
        }
    }

    public final void onLoaderReset(Loader iLoader) {
    }
}
