package com.zalvolor.bean;

import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

/**
 * 线路搜索结果
 */
public interface RouteResultListener {

	/**
	 * 公交结果.
	 */
	void onTransitRouteResult(MKTransitRouteResult result, int error);

	/**
	 * 步行结果.
	 */
	void onWalkingRouteResult(MKWalkingRouteResult result, int error);

	/**
	 * 开车结果.
	 */
	void onDrivingRouteResult(MKDrivingRouteResult result, int error);

}
