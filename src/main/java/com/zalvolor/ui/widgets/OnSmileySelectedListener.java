/*
 * Callback with no arguments, called after a smiley is inserted.
 */
package com.zalvolor.ui.widgets;

public interface OnSmileySelectedListener {
	public abstract void onSmileySelected();
}
