/*
 * Click listener bound to one search result's JSON object: it opens PersonDynamicActivity with
 * that entry's "userid" (an empty string when the key is absent, per optString) and type 2,
 * passing -1 as the helper's last argument.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.view.View;

import com.zalvolor.bean.IntentHelper;
import com.zalvolor.ui.acitivty.profile.PersonDynamicActivity;

import org.json.JSONObject;

final class FriendDynamicClickListener implements android.view.View.OnClickListener {
  
  FriendDynamicClickListener(SearchFriendsListActivity act, JSONObject item) {
    activity = act;
    userInfo = item;
  }
  
  final private SearchFriendsListActivity activity;
  private final JSONObject userInfo;

  @Override
  public void onClick(View v) {
    Bundle data = new Bundle();
    data.putString("userid", userInfo.optString("userid"));
    data.putInt("type", 2);
    IntentHelper.startActivityWithData(activity, data, PersonDynamicActivity.class, -1);
  }
  
}
