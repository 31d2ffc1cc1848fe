/*
 * Opens SocialInfoActivity for the activity's current group, passing groupId as the "circleid"
 * extra. The intent is built from mContext and started by the activity.
 */
package com.zalvolor.ui.acitivty.social.square;

import android.content.Intent;
import android.view.View;

final class SocialInfoLaunchListener implements View.OnClickListener {
    final SocialDetailActivity activity;

    SocialInfoLaunchListener(SocialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.mContext, SocialInfoActivity.class);
        intent.putExtra("circleid", activity.groupId);
        activity.startActivity(intent);
    }
}
