/*
 * Caches one grid cell's name view and the adapter that made the cell.
 */
package com.zalvolor.ui.adapter;

import android.widget.TextView;

final class LifeGridHolder {
    TextView nameText;
    final LifeGridAdapter adapter;

    LifeGridHolder(LifeGridAdapter lifeGridAdapter) {
        adapter = lifeGridAdapter;
    }
}
