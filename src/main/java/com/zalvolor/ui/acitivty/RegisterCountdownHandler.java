/*
 * Receives one message per countdown tick, decrements the activity's count and shows the value on
 * the code button. At zero it cancels the timer and task and re-enables the button.
 */
package com.zalvolor.ui.acitivty;

import android.os.Handler;
import android.os.Message;

//验证码计时 handler 
final class RegisterCountdownHandler extends Handler {
	final RegisterActivity activity;

	 RegisterCountdownHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		 activity.count--;
		 activity.codeButton.setText("剩余"+ activity.count + "秒");
		// Starting from 60, the sixtieth message brings count to 0 and restores the button. The
		// reset to 60 makes the next round show 59 first.
		if ( activity.count <= 0) {
			 activity.count = 60;
			if ( activity.countdownTimer != null) {
				 activity.countdownTimer.cancel();
				 activity.countdownTimer = null;
			}

			if ( activity.countdownTask != null) {
				 activity.countdownTask.cancel();
				 activity.countdownTask = null;
			}

			activity.codeButton.setText("获取验证码");
			activity.codeButton.setClickable(true);
			activity.codeButton.setEnabled(true);
		}
	}
}
