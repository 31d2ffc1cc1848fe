// Stand-in for the outside map SDK's own-location layer (stubs/java, G12): keeps its data; nothing
// is drawn, so no tap reaches dispatchTap.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
	private LocationData data;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	protected boolean dispatchTap() {
		return false;
	}
}
