/*
 * Dismisses the dialog it was built with and does nothing else, for a button that puts the action
 * off.
 */
package com.zalvolor.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

/**
 * 对话框的稍后按钮: 关闭对话框.
 */
public final class LaterClickListener implements View.OnClickListener {

	private final AlertDialog dialog;

	public LaterClickListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
