/*
 * Timer task that sends message 1 to the gallery's handler, moving the scroll onto that handler's
 * thread.
 */
package com.zalvolor.ui.widgets;

import java.util.TimerTask;

final class GalleryScrollTask extends TimerTask {

	GalleryScrollTask(ImageGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public final void run() {
		gallery.mHandler.sendEmptyMessage(1);
	}

	final ImageGallery gallery;
}
