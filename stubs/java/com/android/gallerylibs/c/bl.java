// Stand-in for the outside photo-gallery library's static set-up (stubs/java, G5): nothing to set up.
package com.android.gallerylibs.c;

public class bl {
	public static void ei() {
	}
}
