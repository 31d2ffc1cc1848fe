/*
 * Reloads the list fragment on broadcast: every broadcast it receives, whatever its intent, calls
 * the fragment's refresh.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class RefreshReceiver extends BroadcastReceiver {
    final ARowNumberListFragment fragment;

    public RefreshReceiver(ARowNumberListFragment arownumberListFragment) {
        this.fragment = arownumberListFragment;
    }

    public final void onReceive(Context context, Intent intent) {
        this.fragment.refresh();
    }
}
