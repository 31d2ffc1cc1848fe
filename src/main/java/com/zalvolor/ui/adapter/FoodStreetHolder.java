/*
 * Caches the seven child views of one food street row and the adapter that made it, so getView can
 * rebind a recycled row without looking up its views again.
 */
package com.zalvolor.ui.adapter;

import android.widget.TextView;

import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;

final class FoodStreetHolder {
    MultiPicturesChildImageView imageView;
    TextView titleText;
    TextView icon1Text;
    TextView icon2Text;
    TextView priceText;
    TextView collectText;
    TextView instanceText;
    final FoodStreetAdapter adapter;

    /**
     * The byte argument is ignored; it only gives the package access to the private constructor.
     */
    FoodStreetHolder(FoodStreetAdapter foodStreetAdapter, byte b) {
        this(foodStreetAdapter);
    }

    private FoodStreetHolder(FoodStreetAdapter foodStreetAdapter) {
        adapter = foodStreetAdapter;
    }
}
