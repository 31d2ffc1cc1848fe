/*
 * Parses a user-info reply and writes it into the app's cached current user, saving the user
 * afterwards. Only a non-empty JSON body with status 1 and a data object triggers the update.
 * Other replies change nothing, and a JSONException from unparseable text is printed and
 * swallowed.
 */
package com.zalvolor.ui.acitivty.tabhost;

import android.text.TextUtils;

import com.a.a.a.f;
import com.zalvolor.GoGoApp;
import com.zalvolor.bean.Logger;
import com.zalvolor.entities.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoResponseHandler extends f {

    UserInfoResponseHandler(MainTabhostActivity a) {
        activity = a;
    }

    /**
     * Supplies the log tag for the raw response.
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
                // A missing or non-numeric status reads as 0 through optInt, so it is ignored like
                // any status but 1.
                int status = jobj.optInt("status");
                if (status == 1) {
                    JSONObject data = jobj.optJSONObject("data");
                    if (data != null) {
                        // update the cached user and save it
                        UserBean user = GoGoApp.getInstance().getCurrentUser();
                        // A missing id is read as 0 and stored as "0".
                        user.setUserId(String.valueOf(data.optInt("id")));
                        // Absent text keys read as empty strings, so they clear the matching
                        // cached fields rather than keep them.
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
                        // Saved once, after every field has been set.
                        GoGoApp.getInstance().saveCurrentUser();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
