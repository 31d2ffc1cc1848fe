/*
 * Sets the gallery activity's title from an async query. The first column of the first row becomes
 * the title, a null value becomes empty, and the cursor is closed in finally even when no row is
 * found.
 */
package com.zalvolor.ui.acitivty;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import com.android.gallerylibs.common.IoUtils;

final class GalleryTitleQueryHandler extends AsyncQueryHandler{
	final GalleryActivity activity;
	GalleryTitleQueryHandler(GalleryActivity activity ,ContentResolver resolver) {
		super(resolver);
		this.activity = activity;
	}

	@Override
	protected final void onQueryComplete(int token, Object cookie, final Cursor cursor)
	{
		try {
			if (cursor != null && cursor.moveToFirst()) {
				String title = cursor.getString(0);
				activity.setTitle(title == null ? "" : title);
			}
		} finally {
			IoUtils.closeSilently(cursor);
		}
	}
}
