/*
 * Callbacks for a location request's start, failure, and success with coordinates and place names.
 */
package com.zalvolor.bean;

/**
 * 定位结果的回调.
 */
public interface LocationCallback {

	void onLocateStart();

	void onLocateFailed();

	void onLocated(double latitude, double longitude, String cityName, String address);

}
