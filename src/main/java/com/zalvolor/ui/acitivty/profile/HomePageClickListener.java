/*
 * Routes taps on the personal home page's header buttons and rows to other screens. Most targets
 * get a Bundle with the session user id, while the friends row uses the viewed profile's id and
 * the track row copies counts from the userInfo JSON. After opening the new-message list or the
 * message center, it updates that button's badge or icon so the home page reflects that the user
 * has looked.
 */
package com.zalvolor.ui.acitivty.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.ui.acitivty.NewMessageActivity;
import com.zalvolor.ui.acitivty.SettingActivity;
import com.zalvolor.ui.acitivty.SystemMessageActivity;
import com.zalvolor.ui.acitivty.life.LifeCalendarActivity;

import org.json.JSONObject;

final class HomePageClickListener implements View.OnClickListener {
    /**
     * Profile JSON captured at construction; only the track row reads it, for its feed and friend
     * counts.
     */
    private final JSONObject userInfo;
    final PersonHomePageActivity activity;

    @Override
    public final void onClick(View view) {
        Bundle bundle;
        int id = view.getId();
        if (id == R.id.bt_person_newmessage) {
            bundle = new Bundle();
            bundle.putString("userid", UserSession.getUserId());
            IntentHelper.startActivityWithData(this.activity, bundle, NewMessageActivity.class, -1);
            // The new-message badge is hidden (8 is View.GONE) right after launching the list. It
            // stays hidden until HomePageHandler gets a poll result with isnewmsg above zero.
            this.activity.headerView.findViewById(R.id.bt_person_newmessage).setVisibility(8);
        } else if (id == R.id.bt_person_setting) {
            IntentHelper.startActivityWithData(this.activity, null, SettingActivity.class, -1);
        } else if (id == R.id.bt_person_message) {
            bundle = new Bundle();
            bundle.putInt("type", 32);
            bundle.putString("title", "消息中心");
            IntentHelper.startActivityWithData(this.activity, bundle, SystemMessageActivity.class, -1);
            if (this.activity.headerView != null) {
                // Resets the message button to its plain icon once the message center has been
                // opened.
                this.activity.headerView.findViewById(R.id.bt_person_message).setBackgroundResource(R.drawable.ic_menu_person_sms);
            }
        } else if (id == R.id.bt_person_record) {
            IntentHelper.startActivityWithData(this.activity, null, LifeCalendarActivity.class, -1);
        } else if (id == R.id.bt_person_collect) {
            bundle = new Bundle();
            bundle.putString("userid", UserSession.getUserId());
            bundle.putInt("type", 1);
            IntentHelper.startActivityWithData(this.activity, bundle, PersonLikeActivity.class, -1);
        } else if (id == R.id.bt_person_comment) {
            IntentHelper.startActivityWithData(this.activity, null, PersonCommentActivity.class, -1);
        } else if (id == R.id.bt_person_coupon) {
            IntentHelper.startActivityWithData(this.activity, null, PersonCouponListActivity.class, -1);
        } else if (id == R.id.bt_person_publish) {
            bundle = new Bundle();
            bundle.putString("userid", UserSession.getUserId());
            IntentHelper.startActivityWithData(this.activity, bundle, PersonPublishTopicListActivity.class, -1);
        } else if (id == R.id.bt_person_takephoto) {
            // The photo option opens the activity's dialog only when external storage is
            // available; otherwise a short toast (0 is Toast.LENGTH_SHORT) explains why.
            if (ScreenUtils.isSdCardAvailable()) {
                this.activity.showDialog(-1);
            } else {
                Toast.makeText(this.activity.mContext, "SD卡不可用，请检查SD卡", 0).show();
            }
        } else if (id == R.id.bt_person_takevideo) {
        } else {
            if (id == R.id.ly_person_track) {
                // optInt yields 0 for a missing or non-numeric key, so a missing count makes the
                // tap do nothing. The counts are passed on as text, e.g. 12 becomes "12".
                if (this.userInfo.optInt("newsfeedcount") > 0) {
                    bundle = new Bundle();
                    bundle.putString("userid", UserSession.getUserId());
                    bundle.putInt("type", 2);
                    bundle.putString("track", this.userInfo.optString("newsfeedcount"));
                    bundle.putString("friend", this.userInfo.optString("friendscount"));
                    // Opens another home page instance in type 2 mode for the session user's feed.
                    IntentHelper.startActivityWithData(this.activity, bundle, PersonHomePageActivity.class, -1);
                }
            } else if (id == R.id.ly_person_friends) {
                bundle = new Bundle();
                // Uses activity.userId, the profile being viewed, rather than the session user id
                // the other branches send.
                bundle.putString("userid", this.activity.userId);
                bundle.putInt("type", 1);
                IntentHelper.startActivityWithData(this.activity, bundle, FriendsListActivity.class, -1);
            }
        }
    }

    HomePageClickListener(PersonHomePageActivity personHomePageActivity, JSONObject jSONObject) {
        this.activity = personHomePageActivity;
        this.userInfo = jSONObject;
    }
}
