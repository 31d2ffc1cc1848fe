package com.zalvolor.bean.expandview;

final class RightSelectListener implements OnStringItemSelectListener {
	final ViewRight viewRight;

	RightSelectListener(ViewRight viewRight) {
		this.viewRight = viewRight;
	}

	@Override
	public final void onItemSelected(int pos) {
		// The label is updated and reported only when a listener is registered; values[pos] is the
		// order key that goes with that label.
		if (viewRight.selectListener != null) {
			viewRight.showText = viewRight.labels[pos];
			OnRightSelectListener onRightSelectListener = viewRight.selectListener;
			String orderType = viewRight.values[pos];
			String mShowText = viewRight.labels[pos];
			onRightSelectListener.onSelected(orderType, mShowText);
		}
	}
}
