/*
 * Listens for login, logout and new-message broadcasts and answers each by posting a matching task
 * to the home page's mHandler. That way the work runs on the handler's thread rather than inside
 * onReceive. Other actions are ignored.
 */
package com.zalvolor.ui.acitivty.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SessionReceiver extends BroadcastReceiver {
    private SessionReceiver(PersonHomePageActivity personHomePageActivity) {
        this.activity = personHomePageActivity;
    }

    /**
     * The byte argument is not used; this constructor only delegates to the private one.
     */
    SessionReceiver(PersonHomePageActivity personHomePageActivity, byte b) {
        this(personHomePageActivity);
    }

    final PersonHomePageActivity activity;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.zalvolor.login_scu")) {
            // The intent is handed to the posted task.
            this.activity.mHandler.post(new LoadUserIdTask(this, intent));
        } else if (intent.getAction().equals("com.zalvolor.login_out")) {
            this.activity.mHandler.post(new NoOpTask(this));
        } else if (intent.getAction().equals(" com.zalvolor.newmessage_push")) {
            this.activity.mHandler.post(new SetMessageBackgroundTask(this));
        }
    }
}
