/*
 * Applies a checked state, captured at construction, to the Switch when it runs later.
 */
package com.zalvolor.ui.widgets;

final class SwitchCheckRunnable implements Runnable {
	private final boolean checkedValue;
	final Switch switchView;

	SwitchCheckRunnable(Switch switchView, boolean checkedValue) {
		this.switchView = switchView;
		this.checkedValue = checkedValue;
	}

	public final void run() {
		switchView.setChecked(checkedValue);
	}
}
