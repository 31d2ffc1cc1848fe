/*
 * Advances the ImageGallery on message 1 by simulating a right d-pad key. With 5 items, a
 * selection of 4 first wraps to 0.
 */
package com.zalvolor.ui.widgets;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

final class GalleryScrollHandler extends Handler {

	GalleryScrollHandler(ImageGallery gallery) {
		this.gallery = gallery;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			int k = gallery.getSelectedItemPosition();
			if (k >= gallery.getCount() - 1) {
				gallery.setSelection(0);
			}
			gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			break;
		default:
			break;

		}

	}

	final ImageGallery gallery;

}
