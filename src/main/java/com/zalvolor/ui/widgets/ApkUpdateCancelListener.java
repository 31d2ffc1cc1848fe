/*
 * Click handler that dismisses the given ApkUpdateDialog when no positive-button listener is
 * supplied.
 */
package com.zalvolor.ui.widgets;

import android.view.View;

final class ApkUpdateCancelListener implements android.view.View.OnClickListener {

	ApkUpdateCancelListener(ApkUpdateDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}

	final ApkUpdateDialog dialog;
}
