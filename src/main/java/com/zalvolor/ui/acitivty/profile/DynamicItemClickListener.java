/*
 * Handles a tap on a row of the person's dynamics list by reading the ItemBean stored as the
 * view's tag. A greeting row requires a login and then opens a greeting dialog; any other row
 * opens its detail screen.
 */
package com.zalvolor.ui.acitivty.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResourceUtil;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.ItemBean;
import com.zalvolor.entities.ItemKind;
import com.zalvolor.ui.acitivty.login.LoginActivity;

final class DynamicItemClickListener implements View.OnClickListener {
    final PersonDynamicActivity activity;

    DynamicItemClickListener(PersonDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ItemBean bean = (ItemBean) v.getTag();
        // Views without an ItemBean tag are ignored.
        if (bean != null) {
            if (bean.getKind() == ItemKind.regardType) {
                if (!GoGoApp.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(this.activity, LoginActivity.class);
                    intent.setAction("com.zalvolor.login_default");
                    // When not logged in, the login screen opens with request code 3 and no
                    // greeting is prepared.
                    this.activity.startActivityForResult(intent, 3);
                    return;
                }
                String str = ResourceUtil.getString(R.string.dynamic_togreet_tips1);
                // The greeting text follows flipIndex: 1 and 2 pick the second and third tip, and
                // any other value picks the first.
                if (this.activity.flipIndex == 1) {
                    str = ResourceUtil.getString(R.string.dynamic_togreet_tips2);
                } else if (this.activity.flipIndex == 2) {
                    str = ResourceUtil.getString(R.string.dynamic_togreet_tips3);
                }
                Bundle bundle = new Bundle();
                bundle.putString("userid", UserSession.getUserId());
                bundle.putString("touserid", this.activity.userId);
                bundle.putString("content", str);
                this.activity.showDialog(-1, bundle);
                return;
            }
            Bundle bundle2 = new Bundle();
            bundle2.putString("id", bean.getId());
            // delete is true only for type 5 items; the detail screen opens with request code 4.
            bundle2.putBoolean("delete", bean.getType() == 5);
            IntentHelper.startActivityWithData(this.activity, bundle2, PersonDynamicInfoActivity.class, 4);
        }
    }
}
