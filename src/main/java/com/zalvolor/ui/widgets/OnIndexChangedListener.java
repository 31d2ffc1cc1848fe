/*
 * Callback with one method that receives an int index.
 */
package com.zalvolor.ui.widgets;

public interface OnIndexChangedListener {
	void onIndexChanged(int index);
}
