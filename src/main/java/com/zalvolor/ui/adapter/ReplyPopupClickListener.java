/*
 * Handles a tap on a reply row. It records the row with sub-position 1 and the reply's praise
 * state, then shows the shared popup below it.
 */
package com.zalvolor.ui.adapter;

import android.view.View;

import com.zalvolor.entities.CommentBean;

final class ReplyPopupClickListener implements View.OnClickListener {

	private final int index;
	private final CommentBean comment;
	final CommentAdapter adapter;

	ReplyPopupClickListener(CommentAdapter adapter2, int position,
			CommentBean commentBean) {
		this.adapter = adapter2;
		this.index = position;
		this.comment = commentBean;
	}

	@Override
	public void onClick(View v) {
		adapter.setPraiseState(index, 1, comment.getComment().getPraiseState() == 1);

		// The x offset is a quarter of the screen width, and the popup is raised 10 px.
		adapter.popupWindow.showAsDropDown(v, adapter.halfScreenWidth / 2,
				-10);

	}
}
