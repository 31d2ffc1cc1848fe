/*
 * Click listener for a feed row's third thumbnail: it passes the adapter's mContext, index 2 and
 * the entry's full picture URL array to IntentHelper.openPhotoPreview.
 */
package com.zalvolor.ui.adapter;

import android.view.View;

import com.zalvolor.bean.IntentHelper;

//第三张图片的点击监听
final class ThirdPicClickListener implements View.OnClickListener {

    private final String[] urls;

    private final DynamicListAdapter adapter;

    ThirdPicClickListener(DynamicListAdapter dynamicListAdapter, String[] urls) {
        adapter = dynamicListAdapter;
        this.urls = urls;
    }

    @Override
    public final void onClick(View v) {

        IntentHelper.openPhotoPreview(adapter.mContext, 2, urls);

    }

}
