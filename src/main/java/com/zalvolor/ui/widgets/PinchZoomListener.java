/*
 * Pinch gesture listener that hands each scale factor to CameraPreview.scaleZoom while a camera is
 * open and zoom is supported.
 */
package com.zalvolor.ui.widgets;

import android.view.ScaleGestureDetector;

final class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	final CameraPreview preview;

	private PinchZoomListener(CameraPreview preview) {
		super();
		this.preview = preview;
	}

	// Overload with an ignored marker argument
	PinchZoomListener(CameraPreview preview, byte marker) {
		this(preview);
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		if ((preview.camera != null) && (preview.hasZoom)) {
			float scaleFactor = detector.getScaleFactor();
			preview.scaleZoom(scaleFactor);
		}
		// Returning true marks the event as consumed, so the next factor is measured from here
		// instead of accumulating, even when zoom was skipped.
		return true;
	}
}
