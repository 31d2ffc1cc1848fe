/*
 * Click listener for the fifth image slot. It opens the photo preview at index 4 over the
 * comment's full path array.
 */
package com.zalvolor.ui.adapter;

import android.view.View;

import com.zalvolor.bean.IntentHelper;

final class ImagePreview4Listener implements View.OnClickListener {
	final CommentAdapter adapter;
	private final String[] path;

	ImagePreview4Listener(CommentAdapter adapter2, String[] paths) {
		this.adapter = adapter2;
		path = paths;
	}

	@Override
	public void onClick(View v) {

		IntentHelper.openPhotoPreview(adapter.mActivity, 4, path);

	}
}
