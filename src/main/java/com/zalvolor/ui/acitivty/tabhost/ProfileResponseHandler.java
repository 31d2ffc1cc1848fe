/*
 * Receives the user-center reply that PushInitTask requests, copies it into the app's cached
 * current user and then saves that user. The update happens only when the body is non-empty JSON
 * with status 1 and a data object. Any other reply leaves the cached user untouched, and a body
 * that is not valid JSON is caught and printed.
 */
package com.zalvolor.ui.acitivty.tabhost;

import android.text.TextUtils;

import com.a.a.a.f;
import com.zalvolor.GoGoApp;
import com.zalvolor.bean.Logger;
import com.zalvolor.entities.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

final class ProfileResponseHandler extends f {

    ProfileResponseHandler(MainTabhostActivity a) {
        activity = a;
    }

    /**
     * Used only for its tag when logging the raw response.
     */
    final MainTabhostActivity activity;

    @Override
    public final void a(Throwable error, String content) {
        super.a(error, content);
    }

    @Override
    public final void onSuccess(String response) {
        super.onSuccess(response);

        Logger.info(activity.tag, response);

        if (!TextUtils.isEmpty(response)) {
            JSONObject jobj = null;
            try {
                jobj = new JSONObject(response);
                // optInt gives 0 for a missing or non-numeric status, so such replies are treated
                // like any status other than 1.
                int status = jobj.optInt("status");
                if (status == 1) {
                    JSONObject data = jobj.optJSONObject("data");
                    if (data != null) {
                        // update the cached user and save it
                        UserBean user = GoGoApp.getInstance().getCurrentUser();
                        // optInt turns a missing id into 0, which is stored as the string "0".
                        user.setUserId(String.valueOf(data.optInt("id")));
                        // optString returns an empty string for an absent key, so each missing
                        // text field overwrites the cached value with empty text.
                        user.setPhone(data.optString("mobile"));
                        user.setName(data.optString("username"));
                        user.setNickname(data.optString("nickname"));
                        user.setAvatarUrl(data.optString("headimg"));
                        user.setNewsfeedCount(data.optInt("newfeedcount"));
                        user.setPoints(data.optInt("point"));
                        user.setEmail(jobj.optString("email"));
                        user.setTalentName(data.optString("talentname"));
                        user.setDescription(data.optString("desc"));
                        user.setProvince(data.optString("province"));
                        user.setBirthDate(data.optString("brithday"));
                        user.setVisitorScope(data.optString("visitor"));
                        user.setCity(data.optString("city"));
                        user.setSex(data.optString("sex"));
                        // Persists once, after all fields are copied.
                        GoGoApp.getInstance().saveCurrentUser();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
