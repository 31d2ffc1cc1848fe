/*
 * Parses a city lookup response into HttpResultAllCityDomain and posts it to the Handler under the
 * caller-chosen what code. When the request fails or the JSON is malformed, it posts an
 * HttpResultDomain error under what 0 instead.
 */
package com.zalvolor.api;

import android.os.Handler;
import android.os.Message;

import com.zalvolor.domain.http.service.HttpResultAllCityDomain;
import com.zalvolor.domain.http.service.HttpResultDomain;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

final class AllCityCallback extends StringResponseHandler {

	private final int resultCode;
	private final Gson gson;
	private final Handler handler;

	/**
	 * The caller picks the success what value; passing 0 would make a success look the same as the
	 * error messages, which always use what 0.
	 */
	AllCityCallback(int resultCode, Gson gson, Handler handler) {
		super();
		this.resultCode = resultCode;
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
		HttpResultAllCityDomain result = null;
		Message message = new Message();
		try{
			message.what = resultCode;
			// An empty body parses to null, and that null is posted as obj under resultCode.
			result = gson.fromJson(json, HttpResultAllCityDomain.class);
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
