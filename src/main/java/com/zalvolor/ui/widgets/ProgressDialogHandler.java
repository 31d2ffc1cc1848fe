/*
 * Refreshes the ProgressDialog's bar and text from its downloaded and total sizes, but only when
 * the whole percent changes.
 */
package com.zalvolor.ui.widgets;

import android.os.Handler;
import android.os.Message;

final class ProgressDialogHandler extends
		Handler {

	ProgressDialogHandler(ProgressDialog dialog) {
		this.progressDialog = dialog;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		double d = this.progressDialog.downloadedSize
				/ this.progressDialog.totalSize;
		// For example, 2.5 of 5.0 gives 50 and the text 2.5/5M. With 0 downloaded, the value
		// equals the initial lastPercent of 0, so the views stay as inflated.
		if (this.progressDialog.lastPercent == (int) (d * 100))
			return;
		this.progressDialog.progressBar.setProgress((int) (d * 100.0D));
		this.progressDialog.progressNumberView.setText(ProgressDialog.SIZE_FORMAT.format(this.progressDialog.downloadedSize) + "/"
						+ ProgressDialog.SIZE_FORMAT.format(this.progressDialog.totalSize) + (this.progressDialog.sizeUnit == 1024 ? "K"
								: "M"));
		this.progressDialog.progressPercentView.setText(ProgressDialog.PERCENT_FORMAT.format(d));
		this.progressDialog.lastPercent = (int) (d * 100);
	}

	final ProgressDialog progressDialog;
}
