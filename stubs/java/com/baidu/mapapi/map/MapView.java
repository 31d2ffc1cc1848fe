// Stand-in for the outside map SDK's map view (stubs/java, G12): the map renderer is not rebuilt,
// so this is an empty FrameLayout that keeps its controller and overlays and draws no map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	private final MapController controller = new MapController();
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public void refresh() {
	}

	public void destroy() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onSaveInstanceState(Bundle state) {
	}

	public void onRestoreInstanceState(Bundle state) {
	}
}
