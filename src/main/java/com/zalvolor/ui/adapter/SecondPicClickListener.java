/*
 * Click listener for a feed row's second thumbnail: it passes the adapter's mContext, index 1 and
 * the entry's full picture URL array to IntentHelper.openPhotoPreview.
 */
package com.zalvolor.ui.adapter;

import android.view.View;

import com.zalvolor.bean.IntentHelper;

//第二张
final class SecondPicClickListener implements View.OnClickListener {

    private final String[] urls;

    private final DynamicListAdapter adapter;

    SecondPicClickListener(DynamicListAdapter dynamicListAdapter, String[] urls) {
        adapter = dynamicListAdapter;
        this.urls = urls;
    }


    @Override
    public final void onClick(View v) {

        IntentHelper.openPhotoPreview(adapter.mContext, 1, urls);

    }
}
