// Replacement for the outside photo-gallery library's album (stubs/java, G5): a device album (a
// MediaStore bucket) has a name and images and no album info.
package com.android.gallerylibs.data;

import java.util.ArrayList;
import java.util.List;

public class Album {
	/** Description of an online album; device albums have none. */
	public static class AlbumInfo {
		public String description;
	}

	private final String name;
	public final List<LocalImage> images = new ArrayList<LocalImage>();

	public Album(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public AlbumInfo getAlbumInfo() {
		return null;
	}
}
