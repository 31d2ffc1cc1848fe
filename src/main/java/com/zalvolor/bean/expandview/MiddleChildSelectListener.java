/*
 * Records the tapped child row of ViewMiddle by copying that RegionItem's name and code into
 * showText and selectedCode, which getShowText then returns; pos must index childItems.
 */
package com.zalvolor.bean.expandview;

final class MiddleChildSelectListener implements OnItemSelectListener {

	final ViewMiddle viewMiddle;

	MiddleChildSelectListener(ViewMiddle viewMiddle) {
		this.viewMiddle = viewMiddle;
	}

	@Override
	public final void onItemSelected(int pos) {
		viewMiddle.showText = viewMiddle.childItems.get(pos).getName();
		viewMiddle.selectedCode = viewMiddle.childItems.get(pos).getCode();

		if (viewMiddle.selectListener != null) {
			OnMiddleSelectListener onSelectListener = viewMiddle.selectListener;
			String mShowText = viewMiddle.showText;
			int code = viewMiddle.selectedCode;
		}
	}
}
