/*
 * Declares one callback taking a position, a type code, another int and a view.
 */
package com.zalvolor.ui.adapter;

import android.view.View;

public interface OnItemActionListener {

    // 选择位置的动作
    void onAction(int position, int type, int other, View view);
}
