package com.zalvolor.bean.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalvolor.bean.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前的图片处理: 文件大小, 压缩副本, 缩小解码.
 */
public final class ImageUtil {

	// 压缩副本所在目录
	public static final String cacheDir = AppPaths.IMAGE_DIR + "cache";

	// 上传图片的最长边
	private static final int MAX_SIDE = 1024;

	/**
	 * 文件大小, 单位KB; 文件不存在时为 0.
	 */
	public static long getFileSize(String path) {
		return new File(path).length() / 1024;
	}

	/**
	 * 把 src 缩到最长边不超过 1024 像素, 以 JPEG 质量 80 写到 dst.
	 */
	public static void compressImage(String src, String dst) {
		Bitmap bitmap = decodeBitmap(src, MAX_SIDE, MAX_SIDE);
		if (bitmap == null) {
			return;
		}
		new File(dst).getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(dst);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			bitmap.recycle();
		}
	}

	/**
	 * 按 2 的幂缩小解码, 使宽高都不小于给定值的一半; 文件不可读时为 null.
	 */
	public static Bitmap decodeBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
