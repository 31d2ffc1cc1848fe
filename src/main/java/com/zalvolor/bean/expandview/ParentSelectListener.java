/*
 * Refills ViewLeft's child column when a parent row is tapped.
 */
package com.zalvolor.bean.expandview;

final class ParentSelectListener implements OnItemSelectListener {

	final ViewLeft viewLeft;

	ParentSelectListener(ViewLeft viewLeft) {
		this.viewLeft = viewLeft;
	}

	@Override
	public final void onItemSelected(int position) {
		if (position < viewLeft.childrenByParent.size()) {
			// The list is cleared and refilled, not replaced, because childAdapter holds this same
			// instance.
			viewLeft.childItems.clear();
			viewLeft.childItems.addAll(viewLeft.childrenByParent.get(position));
			viewLeft.childAdapter.notifyDataSetChanged();
		}
	}
}
