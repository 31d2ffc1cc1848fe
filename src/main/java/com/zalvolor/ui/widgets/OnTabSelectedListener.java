/*
 * Callback that takes a tab index; TabClickListener calls it when another tab is clicked.
 */
package com.zalvolor.ui.widgets;

public interface OnTabSelectedListener {
    void onTabSelected(int index);
}
