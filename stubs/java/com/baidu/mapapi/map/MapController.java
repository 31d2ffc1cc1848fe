// Stand-in for the outside map SDK's camera control (stubs/java, G12): nothing is drawn, so zoom,
// clicks and moves change nothing.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

	public void setZoom(float level) {
	}

	public void enableClick(boolean enable) {
	}

	public void animateTo(GeoPoint point) {
	}
}
