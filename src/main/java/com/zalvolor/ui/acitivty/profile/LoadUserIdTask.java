/*
 * Runs for the session receiver. When the host activity's type is 1, it takes the user id from the
 * intent's "data" bundle, logs it and restarts loader 256 with the activity's loader callbacks.
 * For any other type it does nothing.
 */
package com.zalvolor.ui.acitivty.profile;

import android.content.Intent;
import android.os.Bundle;

import com.zalvolor.bean.Logger;

final class LoadUserIdTask
        implements Runnable
{
    final SessionReceiver host;
    private final Intent intent;

    LoadUserIdTask(SessionReceiver sessionreceiver, Intent intent1)
    {
        host = sessionreceiver;
        intent = intent1;
    }

    @Override
    public final void run()
    {
        if (host.activity.type == 1)
        {
            Bundle bundle = intent.getBundleExtra("data");
            if (bundle != null)
            {
                host.activity.userId = bundle.getString("userid");
            }
            Logger.logInfo((new StringBuilder("userId---->")).append(host.activity.userId).toString());
            host.activity.getSupportLoaderManager().restartLoader(256, null, host.activity.loaderCallbacks);
        }
    }
}
