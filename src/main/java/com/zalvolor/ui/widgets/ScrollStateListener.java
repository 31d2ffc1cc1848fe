package com.zalvolor.ui.widgets;

/**
 * Marker interface with no methods.
 */
public interface ScrollStateListener {

}
