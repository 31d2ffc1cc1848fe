/*
 * Sends the password change and reacts to its result. onCreateLoader posts the old and new
 * passwords and the current user's name to the change-password endpoint through a DataTask.
 * onLoadFinished hides the loading indicator and then takes one of three paths. It shows a network
 * error when no data came back, closes the activity with a success toast on status 1, and
 * otherwise shows a dialog asking for the password again.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.entities.ResponseBean;

import java.util.HashMap;

final class ChangePasswordLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final ModifyPasswordActivity activity;

    ChangePasswordLoaderCallbacks(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    public final Loader onCreateLoader(int paramInt, Bundle paramBundle) {
        HashMap localHashMap = new HashMap();
        localHashMap.put("oldpwd", this.activity.oldPasswordEdit.getText().toString());
        localHashMap.put("newpwd", this.activity.newPasswordEdit.getText().toString());
        // The name is read from the app-wide current user at the moment the loader is created, not
        // when the button was pressed.
        localHashMap.put("user", GoGoApp.getInstance().getCurrentUser().getName());
        return new DataTask(this.activity, ApiUrls.userChangePwdUrl, localHashMap, HttpMethod.ANDPOST);
    }

    public final void onLoadFinished(Loader paramLoader, Object paramObject) {
        ResultHolder localResultHolder = (ResultHolder) paramObject;
        Object localObject;
        if (localResultHolder != null) {
            localObject = localResultHolder.data;
        } else {
            localObject = null;
        }
        // The indicator is dismissed before any branch, so it closes on success, on failure and on
        // a null result alike.
        this.activity.dismissLoading();
        if (localObject == null) {
            Toast.makeText(this.activity.mContext, this.activity.getResources().getString(R.string.net_unconnect), 0).show();
            return;
        }
        ResponseBean localResponseBean = (ResponseBean) localObject;
        if (localResponseBean.statusCode == 1) {
            // The server message is preferred; the fixed success text is used only when that
            // message is empty.
            Toast.makeText(this.activity.mContext,
                    TextUtils.isEmpty(localResponseBean.message) ? "提交修改密码成功" : localResponseBean.message,
                    0).show();
            this.activity.finish();
            return;
        }
        // Every status other than 1 is shown as a wrong-password dialog, whatever the server's
        // message says.
        this.activity.showTranslateDialog(this.activity, "密码错误，请重新输入", 1);
    }

    public final void onLoaderReset(Loader paramLoader) {
    }
}
