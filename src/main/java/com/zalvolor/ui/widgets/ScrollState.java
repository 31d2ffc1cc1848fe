package com.zalvolor.ui.widgets;

/**
 * These are the various states that the list can be in.
 *
 */
public enum ScrollState {
    /**
     * The view is not scrolling.
     */
    SCROLL_STATE_IDLE,

    /**
     * The user is scrolling using touch.
     */
    SCROLL_STATE_TOUCH_SCROLL,

    /**
     * The list is flinging.
     */
    SCROLL_STATE_FLING

}
