/*
 * Drives AdActivity's countdown with what 1, re-posting itself every second. With countdown
 * starting at 3 it shows 3, 2 and 1; on the fourth tick, with countdown at 0, it interrupts the
 * location poller and finishes. Ticks that arrive after a tap or after finish are ignored.
 */
package com.zalvolor.ui.acitivty.logo;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler {

	final AdActivity activity;

	CountdownHandler(AdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	final public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// 如果结束时没有点击广告，才结束
			if (!activity.adDismissed) {
				// 如果已经停留结束了，但是端没收到异步数据，那么也应该关闭行为
				if (activity.countdown > 0) {
					activity.timerText.setText(String.valueOf(activity.countdown));
					activity.mHandler.sendEmptyMessageDelayed(1, 1000);
				} else {
					// 应该需要停止其他的一切行为和线程，然后再finish，不然会导致报错或者出现一个GoGoTown Stop
					// Message
					activity.locationThread.interrupt();
					activity.finish();
				}
				activity.countdown--;
			}
			break;

		default:
			break;
		}
	}
}
