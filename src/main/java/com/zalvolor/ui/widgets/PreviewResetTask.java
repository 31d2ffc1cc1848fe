/*
 * Runnable that calls CameraPreview.resetPreview, so that call can be posted or scheduled.
 */
package com.zalvolor.ui.widgets;

final class PreviewResetTask implements Runnable {

	final CameraPreview preview;

	PreviewResetTask(CameraPreview preview) {
		this.preview = preview;
	}

	@Override
	public void run() {
		preview.resetPreview();
	}

}
