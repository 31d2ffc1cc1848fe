/*
 * Opens SocialDetailActivity as a subject listing. The bundle carries the subject as both the
 * title and the "subject" value, an empty GroupId, and type 2.
 */
package com.zalvolor.ui.acitivty.social.square;

import android.os.Bundle;
import android.view.View;

import com.zalvolor.bean.IntentHelper;

final class SubjectClickListener implements View.OnClickListener {
    private final SocialSquareFragment fragment;
    private final String subject;

    SubjectClickListener(SocialSquareFragment fragment, String subject) {
        this.fragment = fragment;
        this.subject = subject;
    }

    @Override
    public final void onClick(View v) {
        Bundle args = new Bundle();
        args.putString("Title", this.subject);
        args.putString("subject", this.subject);
        args.putString("GroupId", "");
        // Type 2 is the same value TagOpenListener passes. SocialDetailLoaderCallbacks builds the
        // header only for type 1, so these listings skip initHeaderView.
        args.putInt("type", 2);
        IntentHelper.startActivityWithBundle(this.fragment.getActivity(), args, SocialDetailActivity.class);
    }
}
