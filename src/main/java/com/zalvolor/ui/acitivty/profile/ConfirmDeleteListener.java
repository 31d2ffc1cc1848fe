/*
 * Handles the confirm button of the delete-topic dialog. It closes the dialog, shows a loading
 * message on the fragment's activity, then restarts loader 3 with the fragment's loaderCallbacks2.
 */
package com.zalvolor.ui.acitivty.profile;

import android.app.Dialog;
import android.view.View;

final class ConfirmDeleteListener implements View.OnClickListener {
	final DeleteTopicDialogListener owner;
	private final Dialog dialog;

	ConfirmDeleteListener(DeleteTopicDialogListener fragment, Dialog dialog) {
		this.owner = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
        this.owner.owner.activity.showLoading("删除中...");
        owner.owner.getSupportLoaderManager().restartLoader(3, null, owner.owner.loaderCallbacks2);
	}
}
