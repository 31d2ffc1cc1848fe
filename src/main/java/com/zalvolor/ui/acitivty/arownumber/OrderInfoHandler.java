/*
 * Receives the outcome of a queue submission posted by OrderInfoLoaderCallbacks as message 0 or 1.
 * On 0 it packs the activity's orderInfo fields and merchant data into a Bundle, broadcasts
 * SUCCESS_RECEIVER, opens SuccessARowNumberActivity, sets result -1 and finishes. On 1 it only
 * broadcasts FAIL_AROWNUMBER.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalvolor.bean.IntentHelper;

final class OrderInfoHandler extends Handler {
    final OrderInfoActivity activity;

    OrderInfoHandler(OrderInfoActivity orderInfoActivity) {
        this.activity = orderInfoActivity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                Bundle bundle = new Bundle();
                // Keys are filled from differently named ContactBean fields: score becomes
                // queue_id, gender becomes waiting_num and region becomes url. The launching
                // intent must carry extras for merchantAddress to be read.
                bundle.putInt("queue_id", this.activity.orderInfo.score);
                bundle.putString("number", this.activity.orderInfo.number);
                bundle.putInt("waiting_num", this.activity.orderInfo.gender);
                bundle.putString("url", this.activity.orderInfo.region);
                bundle.putString("merchantAddress", this.activity.getIntent().getExtras().getString("merchantAddress"));
                bundle.putString("merchantName", this.activity.merchantName);
                this.activity.sendBroadcast(new Intent("SUCCESS_RECEIVER"));
                IntentHelper.startActivityWithData(this.activity, bundle, SuccessARowNumberActivity.class, -1);
                this.activity.setResult(-1);
                this.activity.finish();
                break;
            case 1:
                this.activity.sendBroadcast(new Intent("FAIL_AROWNUMBER"));
                break;
        }
        super.handleMessage(message);
    }
}
