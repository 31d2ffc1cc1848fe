/*
 * Reacts to the contact sync results posted to it. what 1 shows a sync loading indicator and
 * restarts loader 256 with the current user id in its bundle. what 0 hides the indicator and shows
 * a failure toast.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalvolor.bean.support.UserSession;

final class PhoneBindManageHandler extends Handler {
    final PhoneBindManageActivity activity;

    PhoneBindManageHandler(PhoneBindManageActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages are ignored once the activity's context is null. Removing pending copies of the
        // same what collapses repeated posts into a single run.
        if (this.activity.mContext != null) {
            removeMessages(msg.what);
            if (msg.what == 1) {
                this.activity.showLoading("与服务器同步中...");
                Bundle args = new Bundle();
                args.putString("userid", UserSession.getUserId());
                this.activity.getSupportLoaderManager().restartLoader(256, args, this.activity.loaderCallbacks);
            } else if (msg.what == 0) {
                this.activity.dismissLoading();
                Toast.makeText(this.activity.mContext, "获取联系人失败", 0).show();
            }
        }
    }
}
