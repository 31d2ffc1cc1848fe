/*
 * Holds the image and two text views of one card row so they are looked up only once.
 */
package com.zalvolor.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CardHolder {
    ImageView photoImage;
    TextView subtitleText;
    TextView titleText;

    CardHolder(byte b) {
        this();
    }

    CardHolder() {
    }
}
