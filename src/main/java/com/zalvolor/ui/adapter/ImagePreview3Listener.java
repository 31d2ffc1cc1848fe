/*
 * Click listener for the fourth image slot. It opens the photo preview at index 3 over the
 * comment's full array of image paths.
 */
package com.zalvolor.ui.adapter;

import android.view.View;

import com.zalvolor.bean.IntentHelper;

final class ImagePreview3Listener implements View.OnClickListener {

	final CommentAdapter adapter;
	private final String[] path;

	ImagePreview3Listener(CommentAdapter adapter2, String[] paths) {
		this.adapter = adapter2;
		path = paths;
	}

	@Override
	public void onClick(View v) {

		IntentHelper.openPhotoPreview(adapter.mActivity, 3, path);

	}
}
