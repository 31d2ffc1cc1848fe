/*
 * Resets the app to a first-start state and relaunches it when the confirm button of the debug
 * menu's dialog is clicked. It overwrites the stored ad JSON with an empty string, sets the guide
 * first-start flag, calls ActivityStack.finishAll and blanks the device id. It then starts the
 * launch intent for this package from the captured activity.
 */
package com.zalvolor.ui.acitivty.tabhost;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.zalvolor.GoGoApp;
import com.zalvolor.ActivityStack;
import com.zalvolor.bean.support.PreferenceUtil;

final class ConfirmRestartListener implements View.OnClickListener {
    ConfirmRestartListener(MainTabhostActivity a) { activity = a; }

    final MainTabhostActivity activity;

    @Override
    public final void onClick(View v) {
        PreferenceUtil.putString(MainTabhostActivity.mContext, "ad_json", "");
        PreferenceUtil.putBoolean(MainTabhostActivity.mContext, "guide_first_start", true);
        ActivityStack.getInstance();
        ActivityStack.finishAll();
        GoGoApp.setDeviceId("");
        PackageManager mPackageManage = GoGoApp.getContext().getPackageManager();
        Intent mIntent = mPackageManage
                .getLaunchIntentForPackage("com.zalvolor");
        activity.startActivity(mIntent);
    }
}
