/*
 * Receives platform share results and shows a brief notification for each outcome through the
 * handler given here. It then reports the outcome to the static ShareUtil.handler: 1 for success,
 * 0 for cancel, -1 for error. That field is cleared right after sending, so later results send
 * nothing until ShareUtil.share stores a handler again.
 */
package com.zalvolor.share;

import android.content.Context;
import android.os.Handler;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareActionListener implements PlatformActionListener {

	private final Handler handler;
	private final Context context;

	ShareActionListener(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		ShareUtil.showNotification("分享取消", handler, context);
		if (ShareUtil.handler != null) {
			ShareUtil.handler.sendEmptyMessage(0);
			ShareUtil.handler = null;
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		ShareUtil.showNotification("分享成功", handler, context);
		
		if (ShareUtil.handler != null) {
			ShareUtil.handler.sendEmptyMessage(1);
			ShareUtil.handler = null;
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		ShareUtil.showNotification("分享失败", handler, context);
		t.printStackTrace();
		if (ShareUtil.handler != null) {
			ShareUtil.handler.sendEmptyMessage(-1);
			ShareUtil.handler = null;
		}
	}

}
