/*
 * Handles taps in ViewLeft's child column by copying the tapped RegionItem's name and code into
 * ViewLeft's showText and selectedCode, the state that getShowText later returns.
 */
package com.zalvolor.bean.expandview;

final class ChildSelectListener implements OnItemSelectListener {

	final ViewLeft viewLeft;

	ChildSelectListener(ViewLeft viewLeft) {
		this.viewLeft = viewLeft;
	}

	@Override
	public final void onItemSelected(int pos) {
		// Both fields are written before the listener check, so they update even when no listener
		// is set.
		viewLeft.showText = viewLeft.childItems.get(pos).getName();
		viewLeft.selectedCode = viewLeft.childItems.get(pos).getCode();

		if (viewLeft.selectListener != null) {
			OnLeftSelectListener onLeftSelectListener = viewLeft.selectListener;
			String mShowText = viewLeft.showText;
			// 当前选的区域的区域码
			int code = viewLeft.selectedCode;
			// 当前的选的区代码对应的内容
			String codeText = viewLeft.childItems.get(pos)
					.getDescription();
			int level = viewLeft.childItems.get(pos).getLevel();
		}
	}
}
