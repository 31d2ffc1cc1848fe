/*
 * Click handler on AboutActivity that opens ServerListActivity with an explicit intent built from
 * the activity's mContext, without finishing AboutActivity.
 */
package com.zalvolor.ui.acitivty;

import android.content.Intent;
import android.view.View;

import com.zalvolor.ui.acitivty.host.ServerListActivity;

final class OpenServerListListener implements View.OnClickListener {

    final AboutActivity activity;

    OpenServerListListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.mContext,
                ServerListActivity.class);
        activity.startActivity(intent);
    }
}
