/*
 * Started service with no behaviour of its own; onBind returns null, so binding is refused.
 */
package com.zalvolor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 除错模式下启动的后台服务, 不提供绑定.
 */
public final class ObserveActivityService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
