/*
 * Logs failures and successes under HttpService.TAG and hands each response to onSuccess as a
 * String.
 */
package com.zalvolor.api;

import com.zalvolor.bean.Logger;

public abstract class StringResponseHandler extends a.a.a.e.a_2 {
	@Override
	public void a(Throwable error, int statusCode,
			String strMsg) {
		super.a(error, statusCode, strMsg);

		Logger.info(HttpService.TAG, strMsg);
	}

	@Override
	public final void e(Object response) {
		onSuccess((String) response);
	}

	/**
	 * super.e reaches the parent method, not the final override above, so there is no loop;
	 * overriders should call super to keep that call and the log.
	 */
	public void onSuccess(String content) {
		super.e(content);

		Logger.info(HttpService.TAG, content);
	}
}
