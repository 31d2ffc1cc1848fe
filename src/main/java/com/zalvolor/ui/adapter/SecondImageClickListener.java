/*
 * Opens the photo preview at index 1 over all of a system message's image URLs;
 * SystemMessageAdapter attaches it to the second thumbnail on every bind.
 */
package com.zalvolor.ui.adapter;

import android.view.View;

import com.zalvolor.bean.IntentHelper;

final class SecondImageClickListener implements View.OnClickListener {
    final SystemMessageAdapter adapter;
    private final String[] imageUrls;

    SecondImageClickListener(SystemMessageAdapter systemMessageAdapter, String[] bigs) {
        adapter = systemMessageAdapter;
        this.imageUrls = bigs;
    }

    @Override
    public final void onClick(View v) {
        IntentHelper.openPhotoPreview(adapter.mContext, 1, imageUrls);
    }
}
