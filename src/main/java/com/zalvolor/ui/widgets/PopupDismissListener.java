/*
 * Click handler that dismisses its PopupDialog when the view is clicked.
 */
package com.zalvolor.ui.widgets;

import android.view.View;

final class PopupDismissListener implements View.OnClickListener {

	PopupDismissListener(PopupDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}

	final PopupDialog dialog;
}
