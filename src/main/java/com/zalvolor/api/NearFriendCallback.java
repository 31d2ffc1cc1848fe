/*
 * Parses the nearby-users response into HttpResultNearFriendDomain and posts it to the Handler
 * under what 1. On a request failure or malformed JSON, it posts an HttpResultDomain error under
 * what 0.
 */
package com.zalvolor.api;

import android.os.Handler;
import android.os.Message;

import com.zalvolor.domain.http.service.HttpResultDomain;
import com.zalvolor.domain.http.service.HttpResultNearFriendDomain;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

final class NearFriendCallback extends StringResponseHandler {

	private final int resultCode;
	private final Gson gson;
	private final Handler handler;

	NearFriendCallback(Gson gson, Handler handler) {
		super();
		// This is the same what 1 that BigHomeCallback uses, so a Handler receiving both cannot
		// tell them apart by what alone.
		this.resultCode = 1;
		this.gson = gson;
		this.handler = handler;
	}
	
	@Override
	public void onFailure(Throwable error, int statusCode, String content) {
		super.onFailure(error, statusCode, content);
        Message message = new Message();
        message.what = 0;
        message.obj = new HttpResultDomain(0, "\u670d\u52a1\u5668\u6682\u65f6\u65e0\u54cd\u5e94");
        handler.sendMessage(message);
	}
	
	@Override
	public void onSuccess(String json) {
		super.onSuccess(json);
		HttpResultNearFriendDomain result = null;
		Message message = new Message();
		try{
			message.what = resultCode;
			// With no null check, an empty body reaches the Handler as a null obj under what 1.
			result = gson.fromJson(json, HttpResultNearFriendDomain.class);
			message.obj = result;
			handler.sendMessage(message);
		}catch(JsonSyntaxException e){
			e.printStackTrace();
			message.what = 0;
			message.obj = new HttpResultDomain(0, "\u6570\u636e\u83b7\u53d6\u5931\u8d25");
			handler.sendMessage(message);
		}
	}

}
