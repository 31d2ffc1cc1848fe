/*
 * Parses the home-page summary response into HttpResultBigHomeDomain and posts it to the Handler
 * under what 1. A request failure, malformed JSON or an empty body each post an HttpResultDomain
 * error under what 0 instead.
 */
package com.zalvolor.api;

import android.os.Handler;
import android.os.Message;

import com.zalvolor.domain.http.service.HttpResultBigHomeDomain;
import com.zalvolor.domain.http.service.HttpResultDomain;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

final class BigHomeCallback extends StringResponseHandler {
	
	private final int resultCode;
	private final Gson gson;
	private final Handler handler;
	
	BigHomeCallback(Gson gson, Handler handler){
		// Fixed at 1. Java inserts the implicit super() call before this line.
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
		HttpResultBigHomeDomain result = null;
		Message message = new Message();
		try{
			message.what = resultCode;
			result = gson.fromJson(json, HttpResultBigHomeDomain.class);
			// Gson returns null for an empty body, so this throw folds that case into the catch
			// below.
			if(result == null){
				throw new JsonSyntaxException("empty response body");
			}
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
