/*
 * Caches the text view and optional arrow view of one FoodStreetMenuAdapter row; getView reads
 * item text and selection through its adapter reference.
 */
package com.zalvolor.ui.life.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MenuViewHolder {
    TextView typeView;
    ImageView arrowView;
    final FoodStreetMenuAdapter adapter;

    private MenuViewHolder(FoodStreetMenuAdapter foodstreetmenuadapter) {
        adapter = foodstreetmenuadapter;
    }

    MenuViewHolder(FoodStreetMenuAdapter foodstreetmenuadapter, byte dummy) {
        this(foodstreetmenuadapter);
    }
}
