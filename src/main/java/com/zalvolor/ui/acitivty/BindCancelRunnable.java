/*
 * Runnable that shows a short toast (duration 0 is Toast.LENGTH_SHORT) in the account activity's
 * context; Toast needs a thread with a Looper, normally the main thread.
 */
package com.zalvolor.ui.acitivty;

import android.widget.Toast;

final class BindCancelRunnable implements Runnable {
    final AccountManageActivity accountManageActivity;
    @Override
    public final void run() {
        Toast.makeText(accountManageActivity.mContext, "\u7ED1\u5B9A\u53D6\u6D88...", 0).show();
    }

    BindCancelRunnable(AccountManageActivity activity) {
        super();
        accountManageActivity = activity;
    }
}
