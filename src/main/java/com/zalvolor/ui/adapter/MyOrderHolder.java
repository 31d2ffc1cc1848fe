/*
 * Caches the name, address and count views of one order row; the byte constructor ignores its
 * argument.
 */
package com.zalvolor.ui.adapter;

import android.widget.TextView;

final class MyOrderHolder {
    TextView nameText;
    TextView addressText;
    TextView countText;

    private MyOrderHolder() {
    }

    MyOrderHolder(byte b) {
        this();
    }
}
