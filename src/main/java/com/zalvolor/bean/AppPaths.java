/*
 * Fixed app folders under the external storage root, each ending in "/". Loading the class runs
 * the static block, which creates the photo, image and audio folders.
 */
package com.zalvolor.bean;

import android.os.Environment;

import java.io.File;

/**
 * SD卡上的应用目录, 都以"/"结尾.
 */
public final class AppPaths {

	public static final String ROOT = Environment.getExternalStorageDirectory().getPath() + "/gogocity/";

	public static final String DOWNLOAD_DIR = ROOT + "download/";

	public static final String PHOTO_DIR = ROOT + "photo/";

	public static final String IMAGE_DIR = ROOT + "image/";

	public static final String audioDir = ROOT + "audio/";

	static {
		// Creating the folders on first class load means paths built from these constants already
		// have a parent directory.
		new File(PHOTO_DIR).mkdirs();
		new File(IMAGE_DIR).mkdirs();
		new File(audioDir).mkdirs();
	}
}
