/*
 * Finishes an activity once five minutes pass with no onActivity call: the constructor starts the
 * countdown, each onActivity cancels the pending one and schedules a fresh one, and cancel stops
 * it.
 */
package com.zalvolor.bean.support.qrcode;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 扫描界面5分钟没有扫到内容时关闭.
 */
public final class InactivityTimer {

	private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

	public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

	private final Activity activity;
	private ScheduledFuture<?> pending;

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	public void onActivity() {
		cancel();
		pending = executor.schedule(new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		}, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
	}

	public void cancel() {
		if (pending != null) {
			pending.cancel(true);
			// Clearing the reference means a second cancel call has no effect.
			pending = null;
		}
	}
}
