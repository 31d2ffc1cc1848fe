/*
 * Opens the photo preview at index 0 over all of a system message's image URLs;
 * SystemMessageAdapter attaches it to the first thumbnail on every bind.
 */
package com.zalvolor.ui.adapter;

import android.view.View;

import com.zalvolor.bean.IntentHelper;

final class FirstImageClickListener implements View.OnClickListener {
    final SystemMessageAdapter adapter;
    private final String[] imageUrls;

    FirstImageClickListener(SystemMessageAdapter systemMessageAdapter, String[] bigs) {
        adapter = systemMessageAdapter;
        this.imageUrls = bigs;
    }

    @Override
    public final void onClick(View v) {
        IntentHelper.openPhotoPreview(adapter.mContext, 0, imageUrls);
    }
}
