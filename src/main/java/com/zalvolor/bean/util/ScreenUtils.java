/*
 * Unrelated static helpers for screen metrics, device info, soft input, window flags, WebView
 * setup and files. scaleByWidth, getItemMargin and saveBitmapToCache use GoGoApp.getContext()
 * instead of a passed context.
 */
package com.zalvolor.bean.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.bean.support.PreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 屏幕、设备、网络和文件的常用方法.
 */
public final class ScreenUtils {

	/**
	 * 屏幕宽高(像素), {宽, 高}.
	 */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	// 按800宽度的设计稿等比缩放
	public static int scaleByWidth(int value) {
		// On a 1080-pixel-wide screen the factor is 1.35, so 100 becomes 135; any fraction is
		// truncated.
		return (int) (value * (getScreenSize(GoGoApp.getContext())[0] / 800D));
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which gives 28.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup is reported as version 0.
			return 0;
		}
	}

	/**
	 * 更新检查附带的渠道号, 本包没有渠道.
	 */
	public static int[] getChannel(Activity activity) {
		return new int[0];
	}

	/**
	 * 推送标签里的位置: 当前选择城市的id.
	 */
	public static String getLocationTag(Context context) {
		// Reads the stored city id from preferences, with a fixed default id when none has been
		// chosen.
		return PreferenceUtil.getString(context, "city_id", "248");
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing manager and a missing active network both report not connected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void hideSoftKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			// With nothing focused there is no window token to hide the keyboard from, so nothing
			// happens.
			hideSoftInput(focus);
		}
	}

	public static void hideSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void enterFullScreen(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static void exitFullScreen(Activity activity) {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static void configureWebView(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
	}

	public static void setStrikeThrough(TextView textView) {
		// OR-ing in the flag keeps the paint's other flags set.
		textView.getPaint().setFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}

	public static int getItemMargin() {
		return dip2px(GoGoApp.getContext(), 10);
	}

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * SD卡剩余空间, 单位MB.
	 */
	public static long getSdCardFreeSize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Reports whole megabytes, truncated: 1.9 MB free reports 1.
		return stat.getAvailableBytes() / (1024 * 1024);
	}

	public static boolean isFileExists(String path) {
		return path != null && new File(path).exists();
	}

	public static void createDir(String path) {
		new File(path).mkdirs();
	}

	/**
	 * 地址最后一段作文件名, 没有该扩展名时补上; 取不到名字时为null.
	 */
	public static String getFileName(String url, String ext) {
		if (url == null) {
			return null;
		}
		// The query and fragment are cut first, so "a/photo?size=2" with ext "jpg" gives
		// "photo.jpg" and "a/photo.jpg" is kept as it is; a URL ending in a slash gives null.
		String name = url.replaceAll("[?#].*$", "");
		name = name.substring(name.lastIndexOf('/') + 1);
		if (name.length() == 0) {
			return null;
		}
		return name.endsWith("." + ext) ? name : name + "." + ext;
	}

	/**
	 * 删除文件, 目录连同其中内容一起删除.
	 */
	public static void deleteFile(File file) {
		// listFiles is null for a plain file, so only directories recurse. Children are deleted
		// first because File.delete does not remove a directory that still has entries.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}

	public static void saveBitmap(File file, Bitmap bitmap) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} finally {
			out.close();
		}
	}

	public static String saveBitmapToCache(Bitmap bitmap) throws IOException {
		// Saves a JPEG at quality 90 under the app cache directory, named by the current time in
		// milliseconds.
		File file = new File(GoGoApp.getContext().getCacheDir(), System.currentTimeMillis() + ".jpg");
		saveBitmap(file, bitmap);
		return file.getPath();
	}
}
