/*
 * Tracks open activities in one static stack created on the first push, lets callers remove an
 * activity or finish them all and empty the stack, and can end the whole app by finishing every
 * activity and then exiting the process.
 */
package com.zalvolor;

import android.app.Activity;

import java.util.Stack;

public final class ActivityStack {
	private static ActivityStack instance;
	private static Stack<Activity> activities;

	private ActivityStack() {
	}

	public static void push(Activity activity) {
		if (activities == null) {
			activities = new Stack<Activity>();
		}
		activities.add(activity);
	}

	public static void remove(Activity activity) {
		if (activities != null) {
			activities.remove(activity);
		}
	}

	public static void finishAll() {
		if (activities != null) {
			for (int i = 0, size = activities.size(); i < size; i++) {
				if (null != activities.get(i)) {
					activities.get(i).finish();
				}
			}
			activities.clear();
		}
	}
	/**
	 * 退出应用
	 */
	public static void exitApp() {
		try {
			finishAll();
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs even if the exit call throws, so the process is still killed.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}
}
