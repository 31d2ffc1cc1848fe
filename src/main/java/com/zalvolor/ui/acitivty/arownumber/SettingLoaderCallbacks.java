/*
 * Saves the user's queue-reminder settings to the server and mirrors them into UserSession. Loader
 * 1 sends the waiting number typed into the activity along with the reminder switch, and on status
 * 1 stores both locally and finishes the screen. Loader 2 sends the defaults: waiting number 1
 * with reminders on. The waitingNumber field carries the typed text from onCreateLoader to
 * onLoadFinished, so loader 1 must be created by this same instance.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.ResponseBean;

import java.util.HashMap;
import java.util.Map;

final class SettingLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final SettingARowNumberActivity activity;
    String waitingNumber;

    SettingLoaderCallbacks(SettingARowNumberActivity settingARowNumberActivity) {
        this.activity = settingARowNumberActivity;
        this.waitingNumber = null;
    }

    public final Loader onCreateLoader(int i, Bundle bundle) {
        DataTask dataTask = null;
        Map hashMap = new HashMap();
        switch (i) {
            case 1:
                hashMap.put("userId", UserSession.getUserId());
                // The text is captured when the loader is created, not when it finishes, so edits
                // made while the request runs are not saved.
                this.waitingNumber = this.activity.tableNumberEdit.getText().toString();
                hashMap.put("waitingNumber", this.waitingNumber);
                // The reminder switch is sent as state "1" when on and "0" when off.
                if (this.activity.remindEnabled) {
                    hashMap.put("state", "1");
                } else {
                    hashMap.put("state", "0");
                }
                dataTask = new DataTask(this.activity, ApiUrls.saveNotifyInfoUrl, hashMap, HttpMethod.Get);
                break;
            case 2:
                hashMap.put("userId", UserSession.getUserId());
                hashMap.put("waitingNumber", "1");
                hashMap.put("state", "1");
                dataTask = new DataTask(this.activity, ApiUrls.saveNotifyInfoUrl, hashMap, HttpMethod.Get);
                break;
        }
        return dataTask;
    }

    public final void onLoadFinished(Loader loader, Object response) {
        Loader loader2 = (Loader) loader;
        ResultHolder result = (ResultHolder) response;
        // A null result holder or null data shows the network error dialog and returns before the
        // id check, for both loaders.
        this.activity.dismissLoading();
        ResponseBean result1 = null;
        if (result != null) {
            result1 = (ResponseBean) result.data;
        }
        if (result1 == null) {
            this.activity.dismissLoading();
            this.activity.showTranslateDialog(this.activity, "网络错误，请检查网络连接", 1);
            return;
        }
        switch (loader2.getId()) {
            case 1:
                if (result1.statusCode == 1) {
                    Toast.makeText(this.activity, result1.message, 0).show();
                    // The saved text is parsed with Integer.valueOf, so "12" is stored as 12 and
                    // non-numeric text throws NumberFormatException.
                    UserSession.setWaitingNumber(Integer.valueOf(Integer.valueOf(waitingNumber)));
                    UserSession.setRemindEnabled(this.activity.remindEnabled);
                    this.activity.finish();
                    return;
                }
                Toast.makeText(this.activity, result1.message, 0).show();
                return;
            case 2:
                // Loader 2 stores waiting number 1 and reminders on locally whatever the status.
                // The status only goes to standard output.
                System.out.println("INIT_SETTING:" + (result1.statusCode == 1));
                UserSession.setWaitingNumber(Integer.valueOf(1));
                UserSession.setRemindEnabled(true);
                return;
        }
    }

    public final void onLoaderReset(Loader iLoader) {
    }
}
