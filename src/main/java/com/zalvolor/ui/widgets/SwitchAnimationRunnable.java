/*
 * Animation loop for a Switch: each run advances one frame and reposts itself while mAnimating
 * stays true.
 */
package com.zalvolor.ui.widgets;

final class SwitchAnimationRunnable implements Runnable {

	SwitchAnimationRunnable(Switch switchView) {
		this.switchView = switchView;
	}

	SwitchAnimationRunnable(Switch switchView, byte b) {
		this(switchView);
	}

	public final void run() {
		if (switchView.mAnimating) {
			Switch.doAnimation(switchView);
			Switch.postToHandler(this);
		}
	}

	final Switch switchView;

}
