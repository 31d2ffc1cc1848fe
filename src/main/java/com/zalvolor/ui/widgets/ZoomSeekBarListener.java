/*
 * Seek bar listener that zooms the preview on every progress change. fromUser is not checked, so
 * changes made in code also zoom.
 */
package com.zalvolor.ui.widgets;

import android.widget.SeekBar;

final class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final CameraPreview preview;

	ZoomSeekBarListener(CameraPreview preview) {
		this.preview = preview;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress runs opposite to zoom: with maxZoom 30, progress 0 zooms to 30 and progress 30
		// to 0.
		preview.zoomTo(preview.maxZoom - progress, false);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
