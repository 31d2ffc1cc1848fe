// Replacement for the outside photo-gallery library's selection entry (stubs/java, G5).
package com.android.gallerylibs.data;

public class SelectedMedia {
	private final MediaObject media;

	public SelectedMedia(MediaObject media) {
		this.media = media;
	}

	public MediaObject getMediaObject() {
		return media;
	}
}
