package com.zalvolor.bean;

import android.util.Log;

/**
 * 项目中统一使用的log工具.
 */
public final class Logger {

	/** 是否打印log. */
	public static boolean debugEnabled = false;

	/**
	 * 打印调试的信息,如果已开启才会打印.
	 * @param msg
	 *            要打印的Log
	 */
	public static int logDebug(String msg) {
		if (msg == null || !debugEnabled) {
			return 0;
		}
		// Returns Log's byte count when written, and 0 when skipped or when msg is null.
		return Log.d("com.zalvolor", msg);
	}

    /**
     * 打印信息,如果已经开启才会打印.
     * @param message
     */
    public static int logInfo(String message) {
        if (message == null || !debugEnabled) {
            return 0;
        }
        // The tag is "com.zalvolor." with a trailing dot, unlike logDebug's tag.
        return Log.i("com.zalvolor." , message);
    }

    /**
	 * 打印错误,如果已经开启才会打印.
	 *
	 * @param msg
	 *            要打印的Error log
	 */
	public static int logError(String msg) {
		if (msg == null || !debugEnabled) {
			return 0;
		}
		return Log.e("com.zalvolor", msg);
	}

	/**
	 * 打印警告的信息,如果已经开启才会打印.
	 *
	 * @param msg
	 *            要打印的Warning Log
	 */
	public static int logWarn(String msg) {
		if (msg == null || !debugEnabled) {
			return 0;
		}
		return Log.w("com.zalvolor", msg);
	}

	/**
	 * 打印java的异常,如果已经开启才会打印.
	 *
	 * @param e
	 *            要打印的异常信息
	 */
	public static int logWarnException(String marker, Exception e) {
		// Only e.getMessage() is logged, with no stack trace.
		if (e == null || e.getMessage() == null || !debugEnabled) {
			return 0;
		}
		// marker is appended to the tag, e.g. "db" gives "com.zalvolor.db".
		return Log.w("com.zalvolor." + marker, e.getMessage());
	}

	/**
	 * 打印调试的信息,如果已开启才会打印.
	 *
	 * @param tag
	 *            要Log的tag
	 * @param msg
	 *            要打印的Log
	 */
	public static int debug(String tag, String msg) {
		if (msg == null || !debugEnabled) {
			return 0;
		}
		// tag is appended after a dot, e.g. "net" gives "com.zalvolor.net".
		return Log.d("com.zalvolor." + tag, msg);
	}

	/**
	 * 打印错误,如果已经开启才会打印.
	 * 
	 * @param tag
	 *            要打印的log的tag
	 * @param msg
	 *            要打印的Error log
	 */
	public static int error(String tag, String msg) {
		if (msg == null || !debugEnabled) {
			return 0;
		}
		return Log.e("com.zalvolor." + tag, msg);
	}

	/**
	 * 打印信息,如果已经开启才会打印.
	 * 
	 * @param tag
	 *            要Log的tag
	 * @param msg
	 *            要打印的Info Log
	 */
	public static int info(String tag, String msg) {
		if (msg == null || !debugEnabled) {
			return 0;
		}
		return Log.i("com.zalvolor." + tag, msg);
	}

	/**
	 * 打印不重要的信息,如果已经开启才会打印.
	 *
	 * @param tag
	 *            要Log的tag
	 * @param msg
	 *            要打印的Log
	 */
	public static int verbose(String tag, String msg) {
		if (msg == null || !debugEnabled) {
			return 0;
		}
		return Log.v("com.zalvolor." + tag, msg);
	}

	/**
	 * 打印警告的信息,如果已经开启才会打印.
	 *
	 * @param tag
	 *            警告的标记
	 * @param msg
	 *            要打印的Warning Log
	 */
	public static int warn(String tag, String msg) {
		if (msg == null || !debugEnabled) {
			return 0;
		}
		return Log.w("com.zalvolor." + tag, msg);
	}

}
