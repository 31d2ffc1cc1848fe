/*
 * Opens the photo preview at index 2 over all of a system message's image URLs;
 * SystemMessageAdapter attaches it to the third thumbnail on every bind.
 */
package com.zalvolor.ui.adapter;

import android.view.View;

import com.zalvolor.bean.IntentHelper;

final class ThirdImageClickListener implements View.OnClickListener {
    final SystemMessageAdapter adapter;
    private final String[] imageUrls;

    ThirdImageClickListener(SystemMessageAdapter systemMessageAdapter, String[] bigs) {
        adapter = systemMessageAdapter;
        this.imageUrls = bigs;
    }

    @Override
    public final void onClick(View v) {
        IntentHelper.openPhotoPreview(adapter.mContext, 2, imageUrls);
    }
}
