/*
 * Callback receiving the tapped row index from RegionItemClickListener.
 */
package com.zalvolor.bean.expandview;

public interface OnItemSelectListener {
	/**
	 * 选择事件
	 */
	void onItemSelected(int position);
}
