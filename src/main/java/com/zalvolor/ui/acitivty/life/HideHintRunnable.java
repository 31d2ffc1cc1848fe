/*
 * Runnable that hides the activity's letter overlay by setting it GONE, which also removes it from
 * layout.
 */
package com.zalvolor.ui.acitivty.life;

import android.view.View;

/**
 * Hides the index letter overlay.
 */
final class HideHintRunnable implements Runnable {

	final LifeBrandAllListActivity activity;

	HideHintRunnable(LifeBrandAllListActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.textViewDialog.setVisibility(View.GONE);
	}
}
