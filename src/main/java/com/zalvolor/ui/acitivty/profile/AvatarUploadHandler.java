/*
 * Handles messages posted to the profile edit activity's Handler. When message 2307 arrives and an
 * avatar bitmap is ready, it shows a loading indicator and runs the edit activity itself as a
 * Runnable on a one-off background thread. Every message is ignored when the activity's context is
 * null.
 */
package com.zalvolor.ui.acitivty.profile;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class AvatarUploadHandler extends Handler {
    AvatarUploadHandler(PersonEditeActivity personEditeActivity) {
        this.activity = personEditeActivity;
    }

    final PersonEditeActivity activity;

    @Override
    public final void handleMessage(Message message) {
        if (this.activity.mContext != null) {
            // Any message clears the current loading indicator, including ones that do nothing
            // else.
            this.activity.dismissLoading();
            switch (message.what) {
                case 2307:
                    if (this.activity.avatarBitmap != null) {
                        this.activity.showLoading("头像修改中...");
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(this.activity);
                        // shutdown refuses further tasks but lets the one queued run finish, so
                        // the thread ends after that single run.
                        executor.shutdown();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
