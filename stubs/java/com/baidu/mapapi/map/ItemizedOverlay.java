// Stand-in for the outside map SDK's marker layer (stubs/java, G12): keeps its items; nothing is
// drawn, so no tap reaches onTap.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<T extends OverlayItem> extends Overlay {
	private final List<T> items = new ArrayList<T>();

	public ItemizedOverlay(Drawable marker, MapView mapView) {
	}

	public void addItem(T item) {
		items.add(item);
	}

	protected boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
