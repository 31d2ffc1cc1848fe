package com.zalvolor.bean.wheel;

/**
 * Listener kept by a wheel for its scrolls.
 */
public interface OnWheelScrollListener {
}
