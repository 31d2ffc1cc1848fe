/*
 * On each Timer tick, posts a message with what 1 to the activity's handler, reached through the
 * callbacks, so the countdown's UI work runs on the handler's thread instead of the timer thread.
 */
package com.zalvolor.ui.acitivty;

import android.os.Message;

import java.util.TimerTask;

//验证码计时
final class CountdownTimerTask extends TimerTask {
	final VerifyCodeLoaderCallbacks callbacks;

	CountdownTimerTask(VerifyCodeLoaderCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		callbacks.activity.handler.sendMessage(msg);
	}
}
