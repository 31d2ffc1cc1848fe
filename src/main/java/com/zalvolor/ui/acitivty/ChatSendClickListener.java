/*
 * Checks the chat box before sending. Trimmed empty text, or a PinyinUtil length of 1000 or more,
 * shows a toast. Otherwise loader id 1 is restarted, so ChatMessageLoaderCallbacks builds and
 * sends a new request.
 */
package com.zalvolor.ui.acitivty;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zalvolor.bean.util.PinyinUtil;

final class ChatSendClickListener implements android.view.View.OnClickListener{
	final ChatMessageActivity activity;
	ChatSendClickListener(ChatMessageActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v)
	{
		if(TextUtils.isEmpty(activity.contentEdit.getText().toString().trim()))
			Toast.makeText(activity.mContext, "聊天内容不能为空", Toast.LENGTH_SHORT).show();
		else
		if(PinyinUtil.getTextLength(activity.contentEdit.getText().toString().trim()) >= 1000)
			Toast.makeText(activity.mContext, "聊天内容需1000字符内", Toast.LENGTH_SHORT).show();
		else
			activity.getSupportLoaderManager().restartLoader(1, null, activity.loaderCallbacks);
	}
}
