/*
 * Handles messages posted by SocialSquareFragment. Message 10 starts ComingSoonActivity through
 * the fragment, and any other what value is ignored.
 */
package com.zalvolor.ui.acitivty.social.square;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalvolor.ui.acitivty.tabhost.ComingSoonActivity;

final class RestartHandler extends Handler {
    private final SocialSquareFragment fragment;

    RestartHandler(SocialSquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10:
                Intent intent = new Intent();
                intent.setClass(this.fragment.mContext, ComingSoonActivity.class);
                // Started through the fragment, so the fragment must still be attached to an
                // activity when the message is handled.
                this.fragment.startActivity(intent);
                return;
            default:
                return;
        }
    }
}
