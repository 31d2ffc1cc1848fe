// Stand-in for the outside photo-gallery library's utility set-up (stubs/java, G5): nothing to set up.
package com.android.gallerylibs.d;

import android.content.Context;

public class d {
	public static void r(Context context) {
	}
}
