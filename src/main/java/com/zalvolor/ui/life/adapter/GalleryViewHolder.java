/*
 * Caches the photo and title views of one gallery cell for CouponGalleryAdapter.getView.
 */
package com.zalvolor.ui.life.adapter;

import android.widget.TextView;

import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;

final class GalleryViewHolder {
    MultiPicturesChildImageView photoView;
    TextView titleView;
    final CouponGalleryAdapter adapter;

    GalleryViewHolder(CouponGalleryAdapter adapter) {
        this.adapter = adapter;
    }
}
