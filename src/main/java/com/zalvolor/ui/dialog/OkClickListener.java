/*
 * On click, runs the wrapped action with the clicked view and then dismisses the dialog. If the
 * action throws, dismiss is never reached and the dialog stays open.
 */
package com.zalvolor.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

/**
 * 对话框的确定按钮: 执行操作后关闭对话框.
 */
public final class OkClickListener implements View.OnClickListener {

	private final View.OnClickListener action;

	private final AlertDialog dialog;

	public OkClickListener(View.OnClickListener action, AlertDialog dialog) {
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		action.onClick(v);
		dialog.dismiss();
	}
}
