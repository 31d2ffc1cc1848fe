/*
 * Holds the views of one two-merchant row: the unsuffixed fields belong to the left cell and the
 * 2-suffixed ones to the right, found once and kept as the row tag.
 */
package com.zalvolor.ui.adapter.list;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;

/**
 * 排号ViewHolder
 */
final class LineUpViewHolder {

    RelativeLayout imageLayout, imageLayout2;

    MultiPicturesChildImageView imageView, imageView2;

    TextView statusView, statusView2, titleView, titleView2;

    ImageView coverView, coverView2;

}
