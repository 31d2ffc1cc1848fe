/*
 * Handles a tap on a plain comment row. It records the row with sub-position 0 and the comment's
 * praise state, then shows the shared popup below it.
 */
package com.zalvolor.ui.adapter;

import android.view.View;

import com.zalvolor.entities.CommentBean;

final class OriginPopupClickListener implements View.OnClickListener {
	final CommentAdapter adapter;
	private final int index;
	private final CommentBean comment;

	 OriginPopupClickListener(CommentAdapter adapter2, int position,
			CommentBean commentBean) {
		this.adapter = adapter2;
		this.index = position;
		this.comment = commentBean;
	}

	@Override
	public void onClick(View v) {
		adapter.setPraiseState(index, 0, comment.getComment().getPraiseState() == 1);

		// The x offset is a quarter of the screen width, and the negative y raises the popup by
		// half the row height.
		adapter.popupWindow.showAsDropDown(v, adapter.halfScreenWidth / 2,
				-(v.getHeight() / 2));

	}
}
