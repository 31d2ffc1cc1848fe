/*
 * Handles the shake-count response. When the parsed data reports a true result, it sends an empty
 * what 2 message to the Handler; a failure or any other outcome sends nothing.
 */
package com.zalvolor.api;

import android.os.Handler;

import com.zalvolor.domain.http.service.HttpResultAddShakeCount;
import com.google.gson.Gson;

final class ShakeCountCallback extends StringResponseHandler {

	private final Gson gson;
	private final Handler handler;

	ShakeCountCallback(Gson gson, Handler handler) {
		super();
		this.gson = gson;
		this.handler = handler;
	}

	@Override
	public void onFailure(Throwable error, int statusCode, String response) {
		super.onFailure(error, statusCode, response);
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		try {
			HttpResultAddShakeCount addRst = gson.fromJson(response, HttpResultAddShakeCount.class);
			if(addRst.data!=null && addRst.data.result.result){
				handler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
