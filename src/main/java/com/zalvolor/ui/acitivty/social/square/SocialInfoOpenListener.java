/*
 * Starts SocialInfoActivity with the activity's groupId in the "circleid" extra, building the
 * intent from mContext and launching it from the activity.
 */
package com.zalvolor.ui.acitivty.social.square;

import android.content.Intent;
import android.view.View;

final class SocialInfoOpenListener implements View.OnClickListener {
    final SocialDetailActivity activity;

    SocialInfoOpenListener(SocialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity.mContext, SocialInfoActivity.class);
        intent.putExtra("circleid", activity.groupId);
        this.activity.startActivity(intent);
    }
}
