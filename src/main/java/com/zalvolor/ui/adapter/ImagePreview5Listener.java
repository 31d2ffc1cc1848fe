/*
 * Click listener for the sixth image slot. It opens the photo preview at index 5 over the
 * comment's full array of image paths.
 */
package com.zalvolor.ui.adapter;

import android.view.View;

import com.zalvolor.bean.IntentHelper;

final class ImagePreview5Listener implements View.OnClickListener {

	final CommentAdapter adapter;
	private final String[] path;

	ImagePreview5Listener(CommentAdapter adapter2, String[] paths) {
		this.adapter = adapter2;
		path = paths;
	}

	@Override
	public void onClick(View v) {

		IntentHelper.openPhotoPreview(adapter.mActivity, 5, path);

	}
}
