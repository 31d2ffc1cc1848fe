/*
 * Handles the confirm button of the delete dialog by calling TopicHandleFragment.delete, which
 * starts the delete request.
 */
package com.zalvolor.ui.acitivty.list;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final TopicHandleFragment fragment;

	DeleteConfirmListener(TopicHandleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.delete();
	}

}
