/*
 * Handles a tap on the quoted-content area of a reply row. It records sub-position 2 with the
 * quoted comment's praise state and anchors the popup to the content text.
 */
package com.zalvolor.ui.adapter;

import android.view.View;

import com.zalvolor.R;
import com.zalvolor.entities.CommentBean;

final class ReplyTextPopupClickListener implements View.OnClickListener {

	private final int index;
	private final CommentBean comment;
	final CommentAdapter adapter;

	ReplyTextPopupClickListener(CommentAdapter adapter2, int position,
			CommentBean commentBean) {
		this.adapter = adapter2;
		this.index = position;
		this.comment = commentBean;
	}

	@Override
	public void onClick(View v) {
		// A reply without a quoted comment counts as not praised.
		adapter.setPraiseState(index, 2, comment.getQuoted() != null
				&& comment.getQuoted().getPraiseState() == 1);

		adapter.popupWindow.showAsDropDown(
				v.findViewById(R.id.tx_comcontent), 0,
				0);

	}
}
