/*
 * Opens the social search screen when the search button on the social friend screen is tapped.
 */
package com.zalvolor.ui.acitivty.social;

import android.content.Intent;
import android.view.View;

final class SearchButtonListener implements View.OnClickListener {
    final SocialFriendActivity activity;

    SearchButtonListener(SocialFriendActivity socialFriendActivity) {
        this.activity = socialFriendActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity.mContext, SocialSearchActivity.class));
    }
}
