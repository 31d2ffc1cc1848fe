/*
 * Routes taps on the profile's message button, friends entry and info text to their screens, using
 * the user JSON captured when the listener was built.
 */
package com.zalvolor.ui.acitivty.profile;

import android.os.Bundle;
import android.view.View;

import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.ui.acitivty.ChatMessageActivity;

import org.json.JSONObject;

final class PersonActionClickListener implements View.OnClickListener {
    final PersonDynamicActivity activity;
    private final JSONObject userInfo;

    PersonActionClickListener(PersonDynamicActivity activity, JSONObject jSONObject) {
        this.activity = activity;
        this.userInfo = jSONObject;
    }

    @Override
    public final void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.bt_person_message:
                bundle = new Bundle();
                // The id is read as an int and turned into a string, so a missing id becomes 0.
                bundle.putString("userid", String.valueOf(this.userInfo.optInt("id")));
                bundle.putString("username", this.userInfo.optString("username"));
                IntentHelper.startActivityWithData(this.activity, bundle, ChatMessageActivity.class, -1);
                return;
            case R.id.ly_person_friends:
                bundle = new Bundle();
                // The friends list uses the activity's userId rather than the JSON id, with type
                // 1.
                bundle.putString("userid", this.activity.userId);
                bundle.putInt("type", 1);
                IntentHelper.startActivityWithData(this.activity, bundle, FriendsListActivity.class, -1);
                return;
            case R.id.tv_person_info:
                bundle = new Bundle();
                // The whole user JSON travels as one string, together with its id, and the edit
                // screen opens with request code 1.
                bundle.putString("data", this.userInfo.toString());
                bundle.putString("userid", String.valueOf(this.userInfo.optInt("id")));
                IntentHelper.startActivityWithData(this.activity, bundle, PersonEditeActivity.class, 1);
                return;
            // Any other view id does nothing.
            default:
                return;
        }
    }
}
