/*
 * Turns an ad-list HTTP response into an Android Message for the caller's Handler. A parsed
 * HttpResultAd, with the raw JSON kept on it, is posted under what 3. A request failure, malformed
 * JSON or an empty body is posted under what 0 with an HttpResultDomain error, so the receiver can
 * branch on what alone.
 */
package com.zalvolor.api;

import android.os.Handler;
import android.os.Message;

import com.zalvolor.domain.http.service.HttpResultAd;
import com.zalvolor.domain.http.service.HttpResultDomain;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

final class AdCallback extends StringResponseHandler {

	private final int resultCode;
	private final Gson gson;
	private final Handler handler;

	AdCallback(Gson gson, Handler handler) {
		super();
		this.resultCode = 3;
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
		HttpResultAd result = null;
		Message message = new Message();
		try{
			message.what = resultCode;
			result = gson.fromJson(json, HttpResultAd.class);
			// Gson yields null for empty input, so throwing here sends that case down the same
			// what 0 path as malformed JSON.
			if(result == null){
				throw new JsonSyntaxException("empty response body");
			}
			result.json = json;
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
