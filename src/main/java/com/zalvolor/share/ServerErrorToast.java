/*
 * Runnable that shows a short server-data-error toast; it is posted through a Handler, so it runs
 * on that handler's thread.
 */
package com.zalvolor.share;

import android.content.Context;
import android.widget.Toast;

final class ServerErrorToast implements Runnable {

	private final Context context;

	ServerErrorToast(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		Toast.makeText(context, "服务器数据异常...", Toast.LENGTH_SHORT).show();
	}

}
