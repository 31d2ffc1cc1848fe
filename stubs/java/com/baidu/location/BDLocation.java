// Stand-in for the outside location SDK (stubs/java, G11): one location result. locType 61 = a
// satellite fix, 161 = a network fix, 62 = no fix.
package com.baidu.location;

public class BDLocation {

	private int locType = 62;
	private double latitude;
	private double longitude;

	public int getLocType() {
		return locType;
	}

	public void setLocType(int locType) {
		this.locType = locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
