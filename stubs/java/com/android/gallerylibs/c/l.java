// Replacement for the outside photo-gallery library's data manager (stubs/java, G5): dF reads the
// device's photo albums (MediaStore buckets) and their images.
package com.android.gallerylibs.c;

import android.database.Cursor;
import android.provider.MediaStore;

import com.android.gallerylibs.common.IoUtils;
import com.android.gallerylibs.data.Album;
import com.android.gallerylibs.data.LocalImage;
import com.android.gallerylibs.model.y;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class l {
	private final y app;
	private final Map<String, Album> albums = new LinkedHashMap<String, Album>();

	public l(y app) {
		this.app = app;
	}

	public void dF() {
		albums.clear();
		Cursor cursor = null;
		try {
			cursor = app.db().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
							MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				Album album = albums.get(cursor.getString(0));
				if (album == null) {
					album = new Album(cursor.getString(1));
					albums.put(cursor.getString(0), album);
				}
				album.images.add(new LocalImage(cursor.getString(2)));
			}
		} catch (SecurityException e) {
			// no permission to read photos: no albums
		} finally {
			IoUtils.closeSilently(cursor);
		}
	}

	public List<Album> getAlbums() {
		return new ArrayList<Album>(albums.values());
	}
}
