/*
 * Performs a click on the Switch when run, so the click can be posted.
 */
package com.zalvolor.ui.widgets;

final class SwitchClickRunnable implements Runnable {

	SwitchClickRunnable(Switch switchView) {
		this.switchView = switchView;
	}

	SwitchClickRunnable(Switch switchView, byte b) {
		this(switchView);
	}

	public final void run() {
		switchView.performClick();
	}

	final Switch switchView;

}
