/*
 * Handles a choice in the report dialog: shows a loading indicator, puts the reported comment and
 * the chosen reason text in a bundle, and restarts loader 4, whose result hides the indicator and
 * toasts the outcome.
 */
package com.zalvolor.ui.acitivty.base.comment;

import android.content.DialogInterface;
import android.os.Bundle;

import com.zalvolor.R;
import com.zalvolor.entities.CommentItemBean;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

final class CommentReportClickListener implements
		android.content.DialogInterface.OnClickListener {
	 final CommentListFragment fragment;
	private final CommentItemBean bean;

	CommentReportClickListener(CommentListFragment fragment,
			CommentItemBean bean) {
		this.fragment = fragment;
		this.bean = bean;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		((BaseFragmentActivity) fragment.getActivity()).showLoading("正在提交...");
		Bundle bundle = new Bundle();
		bundle.putParcelable("data", bean);
		// which is an index into the array the dialog was built from, so the same array gives the
		// reason text.
		bundle.putString(
				"content",
				fragment.getResources().getStringArray(
						R.array.comment_jubao_items)[which]);
		fragment.getActivity()
				.getSupportLoaderManager()
				.restartLoader(4,
						bundle, fragment.commentCallbacks);
	}
}
