/*
 * Image helpers for uploads and editing. decodeBitmap picks a power-of-two sample size from the
 * file's bounds, and compressImage uses it, scales the result to a longest side of 1024 and writes
 * a JPEG. loadBitmap prefers a cached bitmap over decoding. Each effect method returns a new
 * bitmap built with a color matrix, a 3 by 3 convolution or a per-pixel lighting pass.
 */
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
		// Integer division truncates, so a file of 1500 bytes reports 1.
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
		// Sampling can leave a side up to twice 1024: a 4000 by 3000 file decodes at 2000 by 1500
		// and is scaled here to 1024 by 768.
		int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longest > MAX_SIDE) {
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * MAX_SIDE / longest),
					Math.max(1, bitmap.getHeight() * MAX_SIDE / longest), true);
			// createScaledBitmap may hand back the same bitmap, which must not be recycled while
			// it is still in use.
			if (scaled != bitmap) {
				bitmap.recycle();
				bitmap = scaled;
			}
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
			// The bitmap is recycled whether or not writing succeeded, since it is never returned.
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
		// With 4000 by 3000 and 1024 requested, halving once gives 2000 by 1500; halving again
		// would drop the width to 1000, below 1024, so the loop stops at 2.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	// 按路径缓存的图片: 选图时放入, 编辑图片时取出
	private static final java.util.Map<String, Bitmap> bitmapCache = new java.util.HashMap<String, Bitmap>();

	public static void cacheBitmap(String path, Bitmap bitmap) {
		if (bitmap != null) {
			bitmapCache.put(path, bitmap);
		}
	}

	/**
	 * 缓存里的图片, 没有时从文件解码(最长边不超过1024).
	 */
	public static Bitmap loadBitmap(String path) {
		Bitmap bitmap = bitmapCache.get(path);
		// A recycled cached bitmap can no longer be drawn, so in that case the file is decoded
		// instead.
		return bitmap != null && !bitmap.isRecycled() ? bitmap : decodeBitmap(path, MAX_SIDE, MAX_SIDE);
	}

	public static Bitmap drawableToBitmap(android.graphics.drawable.Drawable drawable) {
		return drawable instanceof android.graphics.drawable.BitmapDrawable
				? ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap() : null;
	}

	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	// 黑白
	public static Bitmap applyEffect2(Bitmap src) {
		// Each of R, G and B becomes 0.3R + 0.59G + 0.11B, and alpha is unchanged.
		return applyColorMatrix(src, new float[] { 0.3f, 0.59f, 0.11f, 0, 0, 0.3f, 0.59f, 0.11f, 0, 0,
				0.3f, 0.59f, 0.11f, 0, 0, 0, 0, 0, 1, 0 });
	}

	// 怀旧
	public static Bitmap applyEffect3(Bitmap src) {
		return applyColorMatrix(src, new float[] { 0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0,
				0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0 });
	}

	// 底片
	public static Bitmap applyEffect5(Bitmap src) {
		// Each color channel becomes 255 minus its value.
		return applyColorMatrix(src, new float[] { -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0 });
	}

	// 浮雕
	public static Bitmap applyEffect6(Bitmap src) {
		// The kernel weights sum to zero, so flat areas come out at the offset 128 and edges turn
		// lighter or darker.
		return convolve(src, new int[] { -1, -1, 0, -1, 0, 1, 0, 1, 1 }, 1, 128);
	}

	// 柔化
	public static Bitmap applyEffect7(Bitmap src) {
		// The divisor 16 is the sum of the weights, so overall brightness is kept.
		return convolve(src, new int[] { 1, 2, 1, 2, 4, 2, 1, 2, 1 }, 16, 0);
	}

	// 锐化
	public static Bitmap applyEffect9(Bitmap src) {
		// The weights sum to 1, so flat areas keep their color while differences from neighbouring
		// pixels are amplified.
		return convolve(src, new int[] { 0, -1, 0, -1, 5, -1, 0, -1, 0 }, 1, 0);
	}

	// 光照: 以(centerX, centerY)为中心, 越近越亮
	public static Bitmap applyEffect10(Bitmap src, int centerX, int centerY) {
		int width = src.getWidth(), height = src.getHeight();
		int[] pixels = new int[width * height];
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		float radius = Math.min(width, height) / 2f;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				double distance = Math.hypot(x - centerX, y - centerY);
				if (distance < radius) {
					// Light falls linearly from 150 at the centre to 0 at the radius, which is
					// half the shorter side. In a 200 by 100 image, a pixel 25 away from the
					// centre gets +75 on each channel, clamped at 255.
					int light = (int) (150 * (1 - distance / radius));
					int p = pixels[y * width + x];
					pixels[y * width + x] = (p & 0xff000000) | clamp(((p >> 16) & 0xff) + light) << 16
							| clamp(((p >> 8) & 0xff) + light) << 8 | clamp((p & 0xff) + light);
				}
			}
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	private static Bitmap applyColorMatrix(Bitmap src, float[] matrix) {
		Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		android.graphics.Paint paint = new android.graphics.Paint();
		paint.setColorFilter(new android.graphics.ColorMatrixColorFilter(matrix));
		// The source is drawn through the filter onto a new bitmap, so src itself is left
		// unchanged.
		new android.graphics.Canvas(result).drawBitmap(src, 0, 0, paint);
		return result;
	}

	private static Bitmap convolve(Bitmap src, int[] kernel, int divisor, int offset) {
		int width = src.getWidth(), height = src.getHeight();
		int[] pixels = new int[width * height];
		int[] out = new int[width * height];
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int r = 0, g = 0, b = 0;
				for (int k = 0; k < 9; k++) {
					// Kernel index k maps to a row offset of k / 3 - 1 and a column offset of k %
					// 3 - 1; neighbours past an edge are clamped to the nearest edge pixel.
					int p = pixels[Math.min(height - 1, Math.max(0, y + k / 3 - 1)) * width
							+ Math.min(width - 1, Math.max(0, x + k % 3 - 1))];
					r += ((p >> 16) & 0xff) * kernel[k];
					g += ((p >> 8) & 0xff) * kernel[k];
					b += (p & 0xff) * kernel[k];
				}
				// Alpha comes from the centre pixel. Each sum is divided, truncating, before the
				// offset is added, and the result is clamped to 0–255.
				out[y * width + x] = (pixels[y * width + x] & 0xff000000) | clamp(r / divisor + offset) << 16
						| clamp(g / divisor + offset) << 8 | clamp(b / divisor + offset);
			}
		}
		return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
	}

	private static int clamp(int value) {
		return Math.max(0, Math.min(255, value));
	}
}
