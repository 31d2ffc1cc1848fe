// Replacement for the outside photo-gallery library's device photo (stubs/java, G5).
package com.android.gallerylibs.data;

public class LocalImage extends MediaObject {
	public final String filePath;

	public LocalImage(String filePath) {
		this.filePath = filePath;
	}

	@Override
	public int getMediaType() {
		return MEDIA_TYPE_IMAGE;
	}
}
