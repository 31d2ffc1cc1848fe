/*
 * Opens a new SocialDetailActivity for one tag of the current group. The tag text serves as both
 * the title and the "tag" value, the group id is passed as a string, and type 2 is set.
 */
package com.zalvolor.ui.acitivty.social.square;

import android.os.Bundle;
import android.view.View;

import com.zalvolor.bean.IntentHelper;

final class TagOpenListener implements View.OnClickListener {
    final SocialDetailActivity activity;
    private final String title;

    TagOpenListener(SocialDetailActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public final void onClick(View v) {
        Bundle args = new Bundle();
        args.putString("Title", this.title);
        args.putString("tag", this.title);
        // String.valueOf turns a null groupId into the text "null" rather than passing null.
        args.putString("GroupId", String.valueOf(activity.groupId));
        args.putInt("type", 2);
        IntentHelper.startActivityWithBundle(activity.mContext, args, SocialDetailActivity.class);
    }
}
