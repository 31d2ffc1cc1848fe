/*
 * Click handler that logs the user out: it unbinds push for the current session, clears the stored
 * session id, sets the current user's login state to 0 and saves it, then broadcasts the logout
 * action. Finally it sets RESULT_OK, dismisses the dialog and finishes the account screen.
 */
package com.zalvolor.ui.acitivty;

import android.app.Dialog;
import android.view.View;

import com.zalvolor.GoGoApp;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.push.PushBinder;
import com.zalvolor.bean.support.UserSession;

import org.json.JSONException;

final class LogoutClickListener implements View.OnClickListener {
    final AccountManageActivity accountManageActivity;
    private final Dialog dialog;
    @Override
    public final void onClick(View view) {
        try {
            // Unbinding must use the session id before it is cleared below; a JSONException is
            // only printed, so logout carries on.
            PushBinder.unbindPush(UserSession.getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UserSession.setSessionId("");
        GoGoApp.getInstance().getCurrentUser().setLoginState(0);
        GoGoApp.getInstance().saveCurrentUser();
        IntentHelper.sendBroadcastWithData(accountManageActivity.mContext, "com.zalvolor.login_out", null);
        accountManageActivity.setResult(-1);
        dialog.dismiss();
        accountManageActivity.finish();
    }

    LogoutClickListener(AccountManageActivity activity, Dialog dialog1) {
        super();
        accountManageActivity = activity;
        dialog = dialog1;
    }
}
