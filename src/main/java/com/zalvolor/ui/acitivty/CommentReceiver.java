/*
 * On every broadcast, logs a warning and posts a RefreshCommentTask to the activity's handler, so
 * the WebView refresh runs through that handler and not inside onReceive.
 */
package com.zalvolor.ui.acitivty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvolor.bean.Logger;

public final class CommentReceiver extends BroadcastReceiver {
    final GoGoActivity activity;

    public CommentReceiver(GoGoActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context paramContext, Intent paramIntent) {
        Logger.warn("评论", "成功了");
        this.activity.mHandler.post(new RefreshCommentTask(this));
    }
}
