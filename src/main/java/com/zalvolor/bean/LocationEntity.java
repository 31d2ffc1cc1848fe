/*
 * Single shared locator built on the Baidu location client and reverse-geocoding search.
 * startLocation either feeds a fixed debug fix straight to both listeners or asks the client for a
 * real fix. The latitude, longitude and city name it keeps back checkLocation and checkCity, and
 * onGetAddress passes them to the LocationCallback. Call setLocationListener before startLocation
 * if the caller wants the results.
 */
package com.zalvolor.bean;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.MKSearch;
import com.zalvolor.GoGoApp;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.bean.support.UserSession;

/**
 * 定位: 持有百度定位客户端和反地理编码搜索, 保存最近一次定位结果.
 */
public final class LocationEntity implements BDLocationListener, MKSearch.AddressListener {

	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static LocationEntity instance;

	public Context context;

	public boolean locationFailed;

	BDLocation currentLocation;

	double mLatitude;

	double mLongitude;

	MKSearch mapSearch;

	private String cityName;

	private LocationClient client;

	private LocationReceiver receiver;

	private LocationCallback listener;

	/**
	 * synchronized so that two threads calling at once cannot build two clients. The instance uses
	 * the application context, which outlives any activity.
	 */
	public static synchronized LocationEntity getInstance() {
		if (instance == null) {
			instance = new LocationEntity(GoGoApp.getContext());
		}
		return instance;
	}

	/**
	 * Both the LocationReceiver and this object register on the same client, so each real fix
	 * reaches both of them.
	 */
	private LocationEntity(Context context) {
		this.context = context;
		mapSearch = new MKSearch(context, this);
		client = new LocationClient(context);
		receiver = new LocationReceiver(this);
		client.registerLocationListener(receiver);
		client.registerLocationListener(this);
	}

	public void setLocationListener(LocationCallback callback) {
		listener = callback;
	}

	public void startLocation() {
		// Clears the failure flag left by a previous attempt before the new one starts.
		locationFailed = false;
		// 除错模式下, Preference中选择的城市给出固定坐标.
		String mock = Logger.debugEnabled ? PreferenceUtil.getString(context, "Location", "真实") : "真实";
		double[] fixed = null;
		if (mock.equals("成都")) {
			fixed = new double[] { 30.659462, 104.065735 };
		} else if (mock.equals("北京")) {
			fixed = new double[] { 39.904989, 116.405285 };
		} else if (mock.equals("广州")) {
			fixed = new double[] { 23.125178, 113.280637 };
		}
		if (fixed != null) {
			// For example, choosing "成都" gives "成都市", the same form as the UserSession default, so
			// checkCity matches.
			cityName = mock + "市";
			BDLocation location = new BDLocation();
			location.setLocType(61);
			location.setLatitude(fixed[0]);
			location.setLongitude(fixed[1]);
			// The fake fix skips the client and goes to the receiver first and then to this
			// object, the same two listeners a real fix reaches.
			receiver.onReceiveLocation(location);
			onReceiveLocation(location);
		} else if (client.isStarted()) {
			client.requestLocation();
		} else {
			client.start();
		}
	}

	public void requestLocation() {
		startLocation();
	}

	public void onStop() {
		client.stop();
	}

	/**
	 * 由LocationReceiver在定位成功时调用.
	 */
	void onLocated(BDLocation location) {
		// Clears the failure flag so that the following onReceiveLocation does not report a
		// failure.
		locationFailed = false;
	}

	/**
	 * 在LocationReceiver之后收到同一结果: 定位失败时通知监听者.
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		// No callback is made when the fix succeeded; success is reported later through
		// onGetAddress.
		if (locationFailed && listener != null) {
			listener.onLocateFailed();
		}
	}

	/**
	 * 反地理编码的结果: 城市未知时保留已知的城市名.
	 */
	@Override
	public void onGetAddress(String city, String address) {
		// For example, a lookup that returns a null city leaves the earlier value, such as "成都市",
		// in place.
		if (city != null) {
			cityName = city;
		}
		if (listener != null) {
			// The coordinates passed on are the package fields mLatitude and mLongitude, not
			// values from the lookup itself.
			listener.onLocated(mLatitude, mLongitude, cityName, address);
		}
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	/**
	 * SCUCESS: 已有定位结果; 否则FAIL, restart为true时重新定位.
	 */
	public CityCheckResult checkLocation(boolean restart) {
		// A coordinate of exactly 0.0 counts as "no fix yet". For example, (30.66, 104.07) gives
		// SCUCESS, while (0.0, 104.07) gives FAIL.
		if (mLatitude != 0.0 && mLongitude != 0.0) {
			return CityCheckResult.SCUCESS;
		}
		if (restart) {
			startLocation();
		}
		return CityCheckResult.FAIL;
	}

	/**
	 * FAIL: 尚未定位; UNFITECITY: sameCity为true而定位城市不是所选城市; 否则SCUCESS.
	 */
	public CityCheckResult checkCity(boolean sameCity) {
		// Passes false so that a city check never triggers a new location request.
		if (checkLocation(false) == CityCheckResult.FAIL) {
			return CityCheckResult.FAIL;
		}
		// If no city name has been resolved yet, cityName is null, equals returns false, and a
		// same-city check gives UNFITECITY.
		if (sameCity && !UserSession.getCityName().equals(cityName)) {
			return CityCheckResult.UNFITECITY;
		}
		return CityCheckResult.SCUCESS;
	}
}
