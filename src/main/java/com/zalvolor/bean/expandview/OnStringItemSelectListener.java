/*
 * Callback receiving the tapped row index from StringItemClickListener.
 */
package com.zalvolor.bean.expandview;

public interface OnStringItemSelectListener {
	/**
	 * 选择事件
	 */
	void onItemSelected(int position);
}
