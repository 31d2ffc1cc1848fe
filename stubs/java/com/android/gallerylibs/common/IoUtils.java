// Replacement for the outside photo-gallery library's I/O helper (stubs/java, G5).
package com.android.gallerylibs.common;

import android.database.Cursor;

public class IoUtils {
	public static void closeSilently(Cursor cursor) {
		try {
			if (cursor != null) {
				cursor.close();
			}
		} catch (RuntimeException e) {
			// already closed
		}
	}
}
