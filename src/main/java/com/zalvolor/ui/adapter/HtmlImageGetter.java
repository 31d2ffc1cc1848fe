/*
 * Supplies drawables for the img tags that SocialHotAdapter builds, reading each tag's source as a
 * resource id.
 */
package com.zalvolor.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

/** 加载html中的图片 */
final class HtmlImageGetter implements Html.ImageGetter {
    final SocialHotAdapter adapter;

    HtmlImageGetter(SocialHotAdapter socialHotAdapter) {
        adapter = socialHotAdapter;
    }

    @Override
    public final Drawable getDrawable(String source) {
        // A non-numeric source throws NumberFormatException.
        int id = Integer.parseInt(source);
        Drawable drawable = adapter.mContext.getResources().getDrawable(id);
        // Html image spans draw within the drawable's bounds, so a drawable with unset bounds
        // would show at zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
