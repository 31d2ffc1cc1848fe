/*
 * Replaces the process-wide default uncaught-exception handler with a singleton that logs a crash
 * report and then exits the app. init must run first: it stores the Context used to read package
 * info and keeps the previous default handler. If a crash has a non-null throwable and a Context
 * is set, the handler logs the app version, Android release, device model, message and stack
 * frames, then calls ActivityStack.exitApp. In every other case the crash goes to the previous
 * handler.
 */
package com.zalvolor.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.zalvolor.ActivityStack;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance;
	private Context mContext;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (instance == null)
			instance = new CrashHandler();
		return instance;
	}

	/**
	 * Falls back to an empty PackageInfo when the lookup fails, so the report shows a null version
	 * name and code 0 instead of throwing inside the crash handler.
	 */
	private static PackageInfo getSafePackageInfo(final Context context) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo != null ? packageInfo : new PackageInfo();
	}

	public void init(final Context ctx) {
		this.mContext = ctx;
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该重写的方法来处理
	 */
	public void uncaughtException(Thread thread, Throwable throwable) {
		boolean handled = false;
		if ((throwable != null) && (mContext != null)) {
			PackageInfo packageInfo = getSafePackageInfo(mContext);

			// 自定义异常处理代码
			StringBuffer sb = new StringBuffer();
			sb.append("Version: " + packageInfo.versionName + "("
					+ packageInfo.versionCode + ")\n");
			sb.append("Android: " + android.os.Build.VERSION.RELEASE
					+ "(" + Build.MODEL + ")\n");
			sb.append("Exception: " + throwable.getMessage() + "\n");
			StackTraceElement[] elements = throwable.getStackTrace();
			for (int i = 0; i < elements.length; i++) {
				sb.append(elements[i].toString() + "\n");
			}
			Log.e("CrashHandler", sb.toString(), throwable);

			// 退出应用
			ActivityStack.getInstance();
			ActivityStack.exitApp();
			handled = true;
		}

		if (!handled && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, throwable);
		}
	}

}
