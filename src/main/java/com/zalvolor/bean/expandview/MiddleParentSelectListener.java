/*
 * On a parent tap in ViewMiddle, refills the shared childItems list in place from childrenByParent
 * and notifies childAdapter so the child column redraws.
 */
package com.zalvolor.bean.expandview;

final class MiddleParentSelectListener implements OnItemSelectListener {

	final ViewMiddle viewMiddle;

	MiddleParentSelectListener(ViewMiddle viewMiddle) {
		this.viewMiddle = viewMiddle;
	}

	@Override
	public final void onItemSelected(int position) {
		if (position < viewMiddle.childrenByParent.size()) {
			viewMiddle.childItems.clear();
			viewMiddle.childItems.addAll(viewMiddle.childrenByParent
					.get(position));
			viewMiddle.childAdapter.notifyDataSetChanged();
		}
	}
}
