/*
 * Handles the cancel button of the delete-topic confirmation dialog by dismissing that dialog, and
 * no deletion is started.
 */
package com.zalvolor.ui.acitivty.profile;

import android.app.Dialog;
import android.view.View;

final class CancelDeleteListener implements View.OnClickListener {
	final DeleteTopicDialogListener owner;
	private final Dialog dialog;

	CancelDeleteListener(DeleteTopicDialogListener fragment, Dialog dialog) {
		this.owner = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
