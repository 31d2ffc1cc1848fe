// Stand-in for the outside map SDK's own-location data (stubs/java, G12).
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	public float accuracy;
}
