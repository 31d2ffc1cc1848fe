package com.zalvolor.bean;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 缓存目录.
 */
public final class StorageUtil {

	/**
	 * The app's cache folder: on the SD card when it is mounted, else in internal storage.
	 */
	public static File getCacheDirectory(Context context) {
		File dir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = context.getExternalCacheDir();
		}
		return dir != null ? dir : context.getCacheDir();
	}
}
