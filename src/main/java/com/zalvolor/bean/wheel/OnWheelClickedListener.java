package com.zalvolor.bean.wheel;

/**
 * Listener kept by a wheel for item clicks.
 */
public interface OnWheelClickedListener {
}
