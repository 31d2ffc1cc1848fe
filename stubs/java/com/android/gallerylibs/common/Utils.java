// Replacement for the outside photo-gallery library's assertion helper (stubs/java, G5).
package com.android.gallerylibs.common;

public class Utils {
	public static void assertTrue(boolean condition) {
		if (!condition) {
			throw new AssertionError();
		}
	}
}
