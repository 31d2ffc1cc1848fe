/*
 * On tap, passes the CommentAdapter's mActivity, index 1 and the given URL array to
 * IntentHelper.openPhotoPreview.
 */
package com.zalvolor.ui.adapter;

import android.view.View;

import com.zalvolor.bean.IntentHelper;

final class SecondImageClickListener2 implements View.OnClickListener {

    private final String[] urls;
    private final CommentAdapter adapter;

    SecondImageClickListener2(CommentAdapter commentAdapter, String[] urls) {
        this.adapter = commentAdapter;
        this.urls = urls;
    }

    @Override
    public final void onClick(View v) {
        IntentHelper.openPhotoPreview(adapter.mActivity, 1, urls);
    }
}
