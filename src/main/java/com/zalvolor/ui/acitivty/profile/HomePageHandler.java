/*
 * Applies results that reach the home page's Handler. Message 1 carries the JSON text of a
 * new-message check and shows or hides the new-message badge. Message 2 carries the TextView
 * holding a tapped item's like count and starts a like request for
 * DynamicListAdapter.selectedItemId through loader 2. HomePageLoaderCallbacks later reads the
 * stored TextView to show the new count.
 */
package com.zalvolor.ui.acitivty.profile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.ui.adapter.DynamicListAdapter;

import org.json.JSONException;
import org.json.JSONObject;

final class HomePageHandler extends Handler {
    HomePageHandler(PersonHomePageActivity personHomePageActivity) {
        this.activity = personHomePageActivity;
    }

    final PersonHomePageActivity activity;

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            try {
                if (message.obj != null) {
                    // Returns early when the current layout has no badge view, so the lookups
                    // below never see null.
                    if (this.activity.findViewById(R.id.bt_person_newmessage) == null) {
                        return;
                    }
                    JSONObject jSONObject = new JSONObject(message.obj.toString());
                    if (jSONObject.optJSONObject("data") != null) {
                        // isnewmsg is read from the nested "data" object. A value above zero shows
                        // the badge (0 is View.VISIBLE); zero or a missing key hides it.
                        if (jSONObject.optJSONObject("data").optInt("isnewmsg") > 0) {
                            this.activity.findViewById(R.id.bt_person_newmessage).setVisibility(0);
                            ((TextView) this.activity.findViewById(R.id.bt_person_newmessage)).setText("新消息");
                        } else {
                            this.activity.findViewById(R.id.bt_person_newmessage).setVisibility(8);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (message.what == 2 && message.obj != null) {
            // Kept on the activity so the like result can increment the number shown in this exact
            // view.
            this.activity.titleView = (TextView) message.obj;
            Bundle bundle = new Bundle();
            bundle.putString("blogId", DynamicListAdapter.selectedItemId);
            // restartLoader drops any earlier loader with id 2, so each tap sends its own like
            // request.
            this.activity.getSupportLoaderManager().restartLoader(2, bundle, this.activity.loaderCallbacks);
        }
    }
}
