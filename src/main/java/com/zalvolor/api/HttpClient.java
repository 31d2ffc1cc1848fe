/*
 * Issues GET requests on behalf of HttpService. It builds a query string from the parameter map
 * and logs it, then passes the base URL, the map and the response handler to the underlying
 * client.
 */
package com.zalvolor.api;

import com.zalvolor.bean.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 与gogotown服务端交互的httpClient
 *
 */
public final class HttpClient {

	public static void get(String url, Map<String, String> map,
			StringResponseHandler responseHandler){
		StringBuilder params = new StringBuilder(url);
		if(map!=null && map.size()>0){
			params.append("?");
			for(String key:map.keySet()){
				params.append(key).append("=").append(map.get(key)).append("&");
			}
			// Drops the trailing '&', so url?a=1&b=2& becomes url?a=1&b=2.
			params = new StringBuilder(params.subSequence(0, params.length()-1));
		}else{
			map = new HashMap<String, String>();
		}
		Logger.info(HttpService.TAG, "GET");
		Logger.info(HttpService.TAG, params.toString());
		a.a.a.h client = new a.a.a.h();
		client.a(url, new a.a.a.e.b(map), responseHandler);
	}

	
}
