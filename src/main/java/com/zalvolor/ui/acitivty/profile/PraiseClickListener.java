/*
 * Opens the praise-list screen when the praise summary text is tapped, but only after a summary of
 * names has been built. The listener shares the StringBuffer that PraiseLoaderCallbacks filled
 * from the praise-list result. It reads the fragment's targetId through those callbacks at click
 * time, not when the listener is created.
 */
package com.zalvolor.ui.acitivty.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalvolor.GoGoApp;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.support.UserSession;

final class PraiseClickListener implements View.OnClickListener {
    /**
     * The same buffer that was rendered into the summary view. If the data array had no entries,
     * the buffer stays empty and clicks do nothing.
     */
    private final StringBuffer praiseNames;
    final PraiseLoaderCallbacks loaderCallbacks;

    PraiseClickListener(PraiseLoaderCallbacks loaderCallbacks, StringBuffer praiseNames) {
        this.loaderCallbacks = loaderCallbacks;
        this.praiseNames = praiseNames;
    }

    @Override
    public final void onClick(View view) {
        if (!TextUtils.isEmpty(praiseNames.toString())) {
            Bundle bundle = new Bundle();
            // The user id is added only for a logged-in session. The type value 6, the feed's uuid
            // and the title are always sent to FriendsListActivity.
            if (GoGoApp.getInstance().isLoggedIn()) {
                bundle.putString("userid", UserSession.getUserId());
            }
            bundle.putInt("type", 6);
            bundle.putString("uuid", this.loaderCallbacks.activity.targetId);
            bundle.putString("title", "点赞列表");
            IntentHelper.startActivityWithData(loaderCallbacks.activity.activity, bundle, FriendsListActivity.class, -1);
        }
    }
}
