package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.view.View;

import com.zalvolor.bean.IntentHelper;
import com.zalvolor.ui.acitivty.profile.PersonDynamicActivity;

import org.json.JSONObject;

/**
 * Opens PersonDynamicActivity with type 2 for the user in the item. It does the same as
 * FriendDynamicClickListener.
 */
final class UserDynamicClickListener implements android.view.View.OnClickListener {

  UserDynamicClickListener(SearchFriendsListActivity act, JSONObject item) {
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
