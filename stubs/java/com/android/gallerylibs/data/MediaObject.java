// Replacement for the outside photo-gallery library's media item (stubs/java, G5).
package com.android.gallerylibs.data;

public abstract class MediaObject {
	public static final int MEDIA_TYPE_IMAGE = 2;

	public abstract int getMediaType();
}
