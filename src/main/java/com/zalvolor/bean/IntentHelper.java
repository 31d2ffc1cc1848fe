/*
 * Wraps common Intent launches: activities with extras, photo preview, APK install, the dialer,
 * URL viewing and broadcasts. Every method that attaches extras puts them in one Bundle under the
 * key "data", so receivers must read that Bundle first.
 */
package com.zalvolor.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zalvolor.entities.PicBean;
import com.zalvolor.ui.acitivty.PhotoActivity;

import java.io.File;
import java.util.ArrayList;

public final class IntentHelper {
	// 若intent的flags为-1时，则直接startActivity
	public static void startActivityWithData(Activity context, Bundle bundle,
			Class<?> clazz, int intentFlags){
		// intentFlags is passed as the request code, not as Intent flags; -1 selects
		// startActivity, which expects no result.
		Intent intent = new Intent(context, clazz);
		if (bundle != null) {
			intent.putExtra("data", bundle);
		}
		if (intentFlags != -1) {
			context.startActivityForResult(intent, intentFlags);
		} else {
			context.startActivity(intent);
		}
	}

	/**
	 * Takes key, value pairs, so ("id", "5", "name", "a") yields a Bundle with id=5 and name=a. An
	 * odd count logs a warning and starts nothing, while a null array starts the activity without
	 * extras. The request code is always 1.
	 */
	public static void startActivityWithParams(Activity context,
			Class<?> clazz, String... params) {
		Intent intent = new Intent(context, clazz);
		if (params != null) {
			if (params.length % 2 == 0) {
				Bundle bundle = new Bundle();
				for (int i = 0; i < params.length / 2; i++) {
					bundle.putString(params[i * 2], params[i * 2 + 1]);
				}
				intent.putExtra("data", bundle);
			} else {
				Logger.logWarn("Intent的参数个数错误!");
				return;
			}
		}
		context.startActivityForResult(intent, 1);
	}

	public static void openPhotoPreview(Context context, int index,
			String... urls) {
		// Each URL becomes a PicBean in order, and index travels with the list under "index"
		// inside the same Bundle.
		ArrayList<PicBean> photos = new ArrayList<PicBean>();
		for (int i = 0; i < urls.length; i++) {
			PicBean info = new PicBean();
			info.url = urls[i];
			photos.add(info);
		}
		Intent intent = new Intent(context, PhotoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("data", photos);
		bundle.putInt("index", index);
		intent.putExtra("data", bundle);
		context.startActivity(intent);
	}

	public static void startActivityWithBundle(Context context, Bundle bundle,
			Class<?> clazz) {
		Intent intent = new Intent(context, clazz);
		if (bundle != null)
			intent.putExtra("data", bundle);
		context.startActivity(intent);
	}

	public static void sendBroadcastWithData(Context context, String action,
			Bundle bundle) {
		Intent intent = new Intent(action);
		if (bundle != null)
			intent.putExtra("data", bundle);
		context.sendBroadcast(intent);
	}

	public static void installApk(Context context, String fileName) {
		Intent intent = new Intent();
		// Needed because context may not be an Activity, and starting an activity from a plain
		// Context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		File file = new File(fileName);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public static void dialPhone(Context context, String phoneNum) {
		Uri dataUri = Uri.parse("tel:" + phoneNum);
		// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, dataUri);
		context.startActivity(intent);
	}

	public static void openUrl(Context context, String url) {
		Uri dataUri = Uri.parse(url);
		context.startActivity(new Intent(Intent.ACTION_VIEW, dataUri));
	}
}
