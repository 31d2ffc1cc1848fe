package com.zalvolor.ui.widgets;

/**
 * Callback with one method that receives a result string.
 */
public interface OnTextSelectedListener {
	public void onTextSelected(String resultText);
}
