/*
 * Passes share parameters to a platform. When no imagePath is given and viewToShare holds a usable
 * bitmap, it first saves the bitmap as a JPEG named by the current time in the cache's screenshot
 * folder and puts that path into params. It returns false for null input or if writing the image
 * throws. It returns true once p.share has been called.
 */
package com.zalvolor.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.utils.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * 分享执行者
 */
public final class ShareExecutor {

	/** 分享回调 */
	ShareCallback callback;

	/**
	 * 第三方分享 
	 * 
	 * @param p
	 *            平台 {@link Platform}
	 * @param params
	 *            分享相关参数
	 * @return 是否成功
	 */
	public final boolean share(Platform p, HashMap<String, Object> params) {
		if (p != null && params != null) {
			try {
				String imagePath = (String) params.get("imagePath");
				Bitmap cap = (Bitmap) params.get("viewToShare");
				if (TextUtils.isEmpty(imagePath) && cap != null
						&& !cap.isRecycled()) {
					String path = R.getCachePath(p.getContext(), "screenshot");
					File file = new File(path, String.valueOf(System
							.currentTimeMillis())
							+ ".jpg");
					FileOutputStream fos = new FileOutputStream(file);
					try {
						cap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.flush();
					} finally {
						// Closing in finally releases the stream even if compress or flush throws.
						// That throw then reaches the outer catch, and share returns false.
						fos.close();
					}
					params.put("imagePath", file.getAbsolutePath());
				}
			} catch (Throwable e) {
				e.printStackTrace();
				return false;
			}

			Platform.ShareParams sp = new Platform.ShareParams(params);
			if (callback != null) {
				ShareCallback current = callback;
			}

			// 执行图文分享
			p.share(sp);
			return true;
		}
		return false;
	}

}
