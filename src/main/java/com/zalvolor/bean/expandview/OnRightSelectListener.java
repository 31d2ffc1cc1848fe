package com.zalvolor.bean.expandview;

/**
 * ViewRight reports the picked sort here: the order key and its label.
 */
public interface OnRightSelectListener {
	void onSelected(String orderType, String showText);
}
