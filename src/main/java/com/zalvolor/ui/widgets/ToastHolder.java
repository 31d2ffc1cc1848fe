/*
 * Mutable box holding the last toast shown, so ToastShowTask can cancel it.
 */
package com.zalvolor.ui.widgets;

import android.widget.Toast;

public final class ToastHolder {
	final CameraPreview preview;
	public Toast toast = null;

	ToastHolder(CameraPreview preview) {
		this.preview = preview;
	}
}
