package com.zalvolor.bean.wheel;

import com.zalvolor.ui.widgets.WheelView;

/**
 * Told when a wheel's current item changes.
 */
public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int currentItem);
}
