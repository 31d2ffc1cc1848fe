// Replacement for the outside photo-gallery library's application interface (stubs/java, G5): what
// the gallery asks of the app (data manager, context, thread pool, image cache, download cache).
package com.android.gallerylibs.model;

import android.content.Context;

import com.android.gallerylibs.c.ai;
import com.android.gallerylibs.c.l;
import com.android.gallerylibs.c.r;
import com.android.gallerylibs.d.q;

public interface y {
	l da();

	Context db();

	q dc();

	ai ex();

	r ey();
}
