/*
 * Checks the untrimmed feedback text before submitting. Empty text, or a PinyinUtil length over
 * 200, shows a toast; otherwise a loading indicator is shown and loader 256 is restarted through
 * the activity's loaderCallbacks.
 */
package com.zalvolor.ui.acitivty;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zalvolor.bean.util.PinyinUtil;

final class FeedBackSubmitClickListener implements android.view.View.OnClickListener{
	final FeedBackActivity activity;
	FeedBackSubmitClickListener(FeedBackActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v)
	{
		if(TextUtils.isEmpty(activity.contentEdit.getText().toString()))
			Toast.makeText(activity.mContext, "内容不能为空", Toast.LENGTH_SHORT).show();
		else
		if(PinyinUtil.getTextLength(activity.contentEdit.getText().toString()) > 200)
			Toast.makeText(activity.mContext, "内容不能超过200", Toast.LENGTH_SHORT).show();
		else
		{
			activity.showLoading("正在处理中");
			activity.getSupportLoaderManager().restartLoader(256, null, activity.loaderCallbacks);
		}
	}
}
