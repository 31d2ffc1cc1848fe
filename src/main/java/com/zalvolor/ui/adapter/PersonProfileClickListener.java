/*
 * On tap, opens PersonDynamicActivity for the comment's author, with the author's id as userid and
 * a type value in the bundle. The only case that does nothing is a logged-in user tapping their
 * own comment.
 */
package com.zalvolor.ui.adapter;

import android.os.Bundle;
import android.view.View;

import com.zalvolor.GoGoApp;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.CommentBean;
import com.zalvolor.ui.acitivty.profile.PersonDynamicActivity;

final class PersonProfileClickListener implements View.OnClickListener {

    private final CommentBean comment;
    private final CommentAdapter adapter;

    PersonProfileClickListener(CommentAdapter commentAdapter, CommentBean comment) {
        adapter = commentAdapter;
        this.comment = comment;
    }

    @Override
    public final void onClick(View v) {
        if (!GoGoApp.getInstance().isLoggedIn()
                || !UserSession.getCurrentUserId().equals(comment.getComment().getUser().getUserId())) {
            Bundle bundle = new Bundle();
            bundle.putString("userid", comment.getComment().getUser().getUserId());
            // Given the check above, a logged-in viewer always gets 2 here; 1 arises only when no
            // one is logged in yet the session's current id equals the author's.
            bundle.putInt("type", comment.getComment().getUser().getUserId().equals(UserSession.getCurrentUserId()) ? 1 : 2);
            IntentHelper.startActivityWithData(adapter.mActivity, bundle, PersonDynamicActivity.class, -1);
        }
    }
}
