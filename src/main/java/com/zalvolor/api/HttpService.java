/*
 * Static entry points for the app's GET calls. Each method gathers query parameters into a map,
 * takes a URL from ApiUrls, and hands HttpClient a callback bound to the caller's Handler. Results
 * arrive on that Handler as Messages whose what codes are set by the callbacks, with 0 marking
 * failure in the callbacks that report errors.
 */
package com.zalvolor.api;

import android.os.Handler;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.support.UserSession;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public final class HttpService {
	
	/**
	 * Log tag that HttpClient uses for its request lines.
	 */
	public static String TAG = "Http2Service";
	
	public HttpService(){
		
	}
	
	/**
	 * 获得服务器关于用户摇一摇的信息
	 */
	public static void getUserInfo(String userId, Handler handler){
		Gson gson = new Gson();
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		HttpClient.get(ApiUrls.addShakeCountUrl, map, new ShakeCountCallback(gson, handler));
	}
	
	/**
	 *  获取根据经纬度计算的城市信息
	 * @param lon			经度
	 * @param lat			纬度
	 * @param handler		callback执行线程
	 * @param resultWhat 	消息码
	 */
	public static void getCityByLocation(String lon, String lat, Handler handler, int resultWhat){
	    Gson gson = new Gson();
	    Map<String, String> map = new HashMap<String, String>();
	    map.put("longitude", lon);
	    map.put("latitude", lat);
	    // resultWhat becomes the success what code, so callers that share one Handler can tell
	    // this reply from the others.
	    HttpClient.get(ApiUrls.allCityUrl, map, new AllCityCallback(resultWhat, gson, handler));
	}
	
	/**
	 * 获取大家主页关于当前位置用户活动信息和摇一摇的信息汇总
	 */
	public static void getBigHome(String cityId, String lon, String lat, Handler handler){
		Gson gson = new Gson();
		Map<String, String> map = new HashMap<String, String>();
		map.put("longitude", lon);
		map.put("latitude", lat);
		// The user id is read from the current UserSession, not passed in by the caller.
		map.put("userId", UserSession.getUserId());
		map.put("city_id", cityId);
		HttpClient.get(ApiUrls.bighomeDataUrl, map, new BigHomeCallback(gson, handler));
	}
	
	/**
	 * 获取附近用户
	 */
	public static void getNearFriends(Map<String, String> params, Handler handler){
		Gson gson = new Gson();
		HttpClient.get(ApiUrls.bighomeNearUrl, params, new NearFriendCallback(gson, handler));
	}
	
	/**
	 * 获取广告信息
	 */
	public static void getAds(Map<String, String> params, Handler handler){
		Gson gson = new Gson();
		HttpClient.get(ApiUrls.adListUrl, params, new AdCallback(gson, handler));
	}
	
	
}
