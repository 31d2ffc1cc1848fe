/*
 * Caches the text views, picture group and three picture views of one daily item row;
 * EverydayAdapter keeps it as the row's tag.
 */
package com.zalvolor.ui.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;

final class EverydayViewHolder {
    TextView likeView;
    TextView titleView;
    TextView viewView;
    TextView contentView;
    TextView timeView;
    LinearLayout imagesGroup;
    MultiPicturesChildImageView pic1;
    MultiPicturesChildImageView pic2;
    MultiPicturesChildImageView pic3;
}
