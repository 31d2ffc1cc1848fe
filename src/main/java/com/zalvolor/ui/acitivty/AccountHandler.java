/*
 * Message handler for the account screen: a message whose what code is 10 triggers the activity's
 * updateSinaWeiboName, and every other code is ignored.
 */
package com.zalvolor.ui.acitivty;

import android.os.Handler;
import android.os.Message;

final class AccountHandler extends Handler {
    final AccountManageActivity accountManageActivity;

    AccountHandler(AccountManageActivity activity) {
        super();
        accountManageActivity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        default:
            return;

        case 10:
            accountManageActivity.updateSinaWeiboName();
            return;
        }
    }
}
