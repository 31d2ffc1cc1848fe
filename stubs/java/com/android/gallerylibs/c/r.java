// Stand-in for the outside photo-gallery library's download cache (stubs/java, G5): the app only
// creates it on its cache folder; nothing is downloaded.
package com.android.gallerylibs.c;

import com.android.gallerylibs.model.y;

import java.io.File;

public class r {
	public r(y app, File dir) {
	}
}
