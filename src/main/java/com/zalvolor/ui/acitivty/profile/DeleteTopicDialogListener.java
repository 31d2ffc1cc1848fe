/*
 * Builds and shows a confirmation dialog each time the delete control is clicked. The dialog's
 * cancel button only dismisses it, while its confirm button hands off to the deletion loader
 * through ConfirmDeleteListener.
 */
package com.zalvolor.ui.acitivty.profile;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvolor.R;

final class DeleteTopicDialogListener implements View.OnClickListener {
	final DynamicInfoListFragment owner;

	DeleteTopicDialogListener(DynamicInfoListFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onClick(View view) {
		LayoutInflater inflater = (LayoutInflater) owner.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.popup_window_dialog, null);
		final Dialog dialog = new Dialog(owner.activity, R.style.dialog_popup);
		layout.findViewById(R.id.popup_window_title);
		TextView tvContent = (TextView) layout.findViewById(R.id.popup_window_content);
		Button btnCancel = (Button) layout.findViewById(R.id.popup_window_cancel);
		Button btnConfirm = (Button) layout.findViewById(R.id.popup_window_confirm);
		// The content view carries the warning text; the title view is looked up but left as the
		// layout defines it.
		tvContent.setText("删除的话题不可恢复，要继续吗？");
		// Both button listeners receive this same dialog instance so either can dismiss it, and a
		// fresh dialog is built on every click.
		btnCancel.setOnClickListener(new CancelDeleteListener(this, dialog));
		btnConfirm.setOnClickListener(new ConfirmDeleteListener(this, dialog));
		// Touches outside the dialog do not close it, but the back key still cancels it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.setContentView(layout);
		dialog.show();
	}
}
