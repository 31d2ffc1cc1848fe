/*
 * Runs the two server calls of the profile edit screen, chosen by loader id: 1 uploads an avatar
 * file and 256 saves edited profile fields. When a call succeeds, the new values are copied into
 * activity.user, the current user is saved and the "com.zalvolor.login_scu" broadcast is sent. It
 * also sets result -1, Activity.RESULT_OK, so other screens can reload. Every result first
 * dismisses the loading indicator, and failures show a server message or a fixed fallback toast.
 */
package com.zalvolor.ui.acitivty.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.ResponseBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class PersonEditLoaderCallbacks implements LoaderCallbacks {
    PersonEditLoaderCallbacks(PersonEditeActivity personEditeActivity) {
        this.activity = personEditeActivity;
    }

    final PersonEditeActivity activity;

    @Override
    public final Loader onCreateLoader(int i, Bundle bundle) {
        Map hashMap;
        // Stays null when there is nothing to save, and is then returned as no loader.
        DataTask dataTask = null;
        switch (i) {
            case 1:
                hashMap = new HashMap();
                hashMap.put("userid", UserSession.getUserId());
                // Id 1 needs args holding "path"; the file at that path is sent as form field
                // "file" together with the user id.
                dataTask = new DataTask(this.activity.mContext, ApiUrls.userHeadImgUrl, hashMap, "file", bundle.getString("path"));
                return dataTask;
            case 256:
                // Only fields that differ from the cached user are sent. The cached user keeps the
                // nickname in nickname, the birthday in birthDate and the sex code in sex, as
                // onLoadFinished writes them back.
                hashMap = new HashMap();
                // An empty nickname field is never sent, so clearing it cannot erase the stored
                // nickname.
                if (!(TextUtils.isEmpty(this.activity.nicknameView.getText().toString()) || this.activity.nicknameView.getText().toString().equals(this.activity.user.getNickname()))) {
                    hashMap.put("nickname", this.activity.nicknameView.getText().toString());
                }
                // The signature is sent under "desc" only when it is non-empty and differs from
                // the cached description.
                if (!(TextUtils.isEmpty(this.activity.markView.getText().toString()) || this.activity.markView.getText().toString().equals(this.activity.user.getDescription()))) {
                    hashMap.put("desc", this.activity.markView.getText().toString());
                }
                // Location is sent when either province or city is set and the address text
                // differs from the cached province string. Both keys are sent even if one of them
                // is empty.
                if ((!TextUtils.isEmpty(this.activity.province) || !TextUtils.isEmpty(this.activity.city)) && !this.activity.addressView.getText().toString().equals(this.activity.user.getProvince())) {
                    hashMap.put("province", this.activity.province);
                    hashMap.put("city", this.activity.city);
                }
                // Sex code is "1" when rb_male is checked and "2" for any other state, including
                // no selection.
                String str = this.activity.sexGroup.getCheckedRadioButtonId() == R.id.rb_male ? "1" : "2";
                // Sex is also sent when the cached user has none yet, so a first save always
                // records it.
                if (TextUtils.isEmpty(this.activity.user.getSex()) || !str.equals(this.activity.user.getSex())) {
                    hashMap.put("sex", str);
                }
                // Birthday is sent whenever the text differs from birthDate, even when the field
                // is empty.
                if (!this.activity.ageView.getText().toString().equals(this.activity.user.getBirthDate())) {
                    hashMap.put("brithday", this.activity.ageView.getText().toString());
                }
                // With no changes the screen closes and no request is made.
                if (hashMap.isEmpty()) {
                    this.activity.finish();
                } else {
                    // userid is added only after the emptiness check, so it never counts as a
                    // change by itself.
                    hashMap.put("userid", UserSession.getUserId());
                    dataTask = new DataTask(this.activity.mContext, ApiUrls.editUserInfoUrl, hashMap, HttpMethod.ANDPOST);
                }
                return dataTask;
            default:
                return null;
        }
    }

    @Override
    public final void onLoadFinished(Loader loader, Object obj) {
        Object obj2;
        Loader loader2 = loader;
        ResultHolder resultHolder = (ResultHolder) obj;
        if (resultHolder != null) {
            obj2 = resultHolder.data;
        } else {
            obj2 = null;
        }
        this.activity.dismissLoading();
        ResponseBean responseBean = (ResponseBean) obj2;
        switch (loader2.getId()) {
            case 1:
                if (obj2 == null) {
                    Toast.makeText(this.activity.mContext, "上传图片失败，请检查网络", 0).show();
                    return;
                } else if (responseBean.statusCode == 1) {
                    Toast.makeText(this.activity.mContext, "上传图片成功", 0).show();
                    try {
                        // resultCode is JSON whose "data" field holds the new avatar URL;
                        // optString gives an empty string if it is missing.
                        JSONObject optJSONObject = new JSONObject(responseBean.resultCode);
                        this.activity.user.setAvatarUrl(optJSONObject.optString("data"));
                        // The user is saved before the broadcast, so receivers reading the current
                        // user see the new avatar.
                        GoGoApp.getInstance().saveCurrentUser();
                        IntentHelper.sendBroadcastWithData(this.activity.mContext, "com.zalvolor.login_scu", null);
                        this.activity.setResult(-1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The local bitmap is shown after any status 1 response, even if parsing the
                    // URL failed above.
                    if (this.activity.avatarBitmap != null) {
                        this.activity.avatarView.setImageBitmap(this.activity.avatarBitmap);
                        return;
                    }
                    return;
                } else {
                    Context context = this.activity.mContext;
                    String str = TextUtils.isEmpty(responseBean.message) ? "上传图片失败" : responseBean.message;
                    Toast.makeText(context, str, 0).show();
                    return;
                }
            case 256:
                if (obj2 == null) {
                    Toast.makeText(this.activity.mContext, "编辑信息失败，请检查网络", 0).show();
                    return;
                } else if (responseBean.statusCode == 1) {
                    Toast.makeText(this.activity.mContext, "资料保存成功", 0).show();
                    // Every field's current view value is stored, not only the ones sent. The
                    // nickname is also stored as the name.
                    this.activity.user.setNickname(this.activity.nicknameView.getText().toString());
                    this.activity.user.setName(this.activity.nicknameView.getText().toString());
                    this.activity.user.setBirthDate(this.activity.ageView.getText().toString());
                    this.activity.user.setSex(this.activity.sexGroup.getCheckedRadioButtonId() == R.id.rb_male ? "1" : "2");
                    this.activity.user.setDescription(this.activity.markView.getText().toString());
                    // Province is stored as "province city" only when both are non-empty, e.g.
                    // "Hubei Wuhan".
                    if (!(TextUtils.isEmpty(this.activity.province) || TextUtils.isEmpty(this.activity.city))) {
                        this.activity.user.setProvince(new StringBuilder(String.valueOf(this.activity.province)).append(" ").append(this.activity.city).toString());
                    }
                    IntentHelper.sendBroadcastWithData(this.activity.mContext, "com.zalvolor.login_scu", null);
                    this.activity.setResult(-1);
                    GoGoApp.getInstance().saveCurrentUser();
                    // Returns the screen to enable mode after a successful save.
                    this.activity.applyMode(EditState.enable);
                    return;
                } else {
                    Context context2 = this.activity.mContext;
                    String str5 = TextUtils.isEmpty(responseBean.message) ? "编辑信息失败" : responseBean.message;
                    Toast.makeText(context2, str5, 0).show();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
