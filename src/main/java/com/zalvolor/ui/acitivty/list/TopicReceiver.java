package com.zalvolor.ui.acitivty.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the topic list when a topic is written or changed elsewhere.
 */
final class TopicReceiver extends BroadcastReceiver {
    final TopicListFragment fragment;

    TopicReceiver(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.fragment.refresh();
    }
}
