// Stand-in for the outside photo-gallery library's image cache service (stubs/java, G5): the app
// only creates it; nothing here caches.
package com.android.gallerylibs.c;

import com.android.gallerylibs.model.y;

public class ai {
	public ai(y app) {
	}
}
