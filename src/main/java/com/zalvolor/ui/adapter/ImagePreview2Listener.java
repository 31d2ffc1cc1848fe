/*
 * Click listener for the third image slot of a comment row. It opens the photo preview at index 2
 * over the row's full array of image paths.
 */
package com.zalvolor.ui.adapter;

import android.view.View;

import com.zalvolor.bean.IntentHelper;

final class ImagePreview2Listener implements View.OnClickListener {

	final CommentAdapter adapter;
	private final String[] path;

	ImagePreview2Listener(CommentAdapter adapter2, String[] paths) {
		this.adapter = adapter2;
		path = paths;
	}

	@Override
	public void onClick(View v) {

		IntentHelper.openPhotoPreview(adapter.mActivity, 2, path);

	}
}
