/*
 * On a click of the bound retry view, shows the loading state and then calls the fragment's
 * refresh().
 */
package com.zalvolor.ui.acitivty.base.comment;

import android.view.View;

final class RetryClickListener implements android.view.View.OnClickListener {
	final BaseCommentFragment fragment;

	RetryClickListener(BaseCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.showLoading("加载中...");
		fragment.refresh();
	}
}
