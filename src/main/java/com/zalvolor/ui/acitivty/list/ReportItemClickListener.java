/*
 * Sends the reason picked in the report dialog to the report request.
 */
package com.zalvolor.ui.acitivty.list;

import android.content.DialogInterface;
import android.os.Bundle;

import com.zalvolor.R;

final class ReportItemClickListener implements DialogInterface.OnClickListener {

	final TopicHandleFragment fragment;

	ReportItemClickListener(TopicHandleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Bundle args = new Bundle();
		// which indexes the same string array the dialog was built from, so the label picked is
		// the text sent. Loader id 2 selects the report branch in TopicHandleLoaderCallbacks.
		args.putString("content", fragment.getResources().getStringArray(R.array.comment_jubao_items)[which]);
		fragment.getSupportLoaderManager().restartLoader(2, args, fragment.loaderCallbacks);
	}

}
