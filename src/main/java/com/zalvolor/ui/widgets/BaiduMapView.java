package com.zalvolor.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.mapapi.map.MapView;

/**
 * The map view of the life screens, as the layouts name it.
 */
public class BaiduMapView extends MapView {

	public BaiduMapView(Context context) {
		super(context);
	}

	public BaiduMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
