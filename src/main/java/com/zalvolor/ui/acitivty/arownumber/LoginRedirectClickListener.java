/*
 * Handles a click whose view tag holds an order number. The number is stored on the activity. A
 * logged-in user then starts loader 4 after loaders 2 and 256 are destroyed, and anyone else is
 * sent to LoginActivity for a result.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.content.Intent;
import android.view.View;

import com.zalvolor.GoGoApp;
import com.zalvolor.ui.acitivty.login.LoginActivity;

final class LoginRedirectClickListener implements View.OnClickListener {
    final TableARowNumberActivity activity;

    LoginRedirectClickListener(TableARowNumberActivity arownumberActivity) {
        this.activity = arownumberActivity;
    }

    public final void onClick(View v) {
        // The tag must be non-null, since toString is called on it directly.
        this.activity.orderNumber = v.getTag().toString();
        if (GoGoApp.getInstance().isLoggedIn()) {
            this.activity.showLoading("请稍候!");
            this.activity.getSupportLoaderManager().destroyLoader(2);
            this.activity.getSupportLoaderManager().destroyLoader(256);
            this.activity.getSupportLoaderManager().restartLoader(4, null, this.activity.loaderCallbacks);
            return;
        }
        Intent intent = new Intent(this.activity.mContext, LoginActivity.class);
        intent.setAction("com.zalvolor.login_default");
        this.activity.startActivityForResult(intent, 3);
    }
}
