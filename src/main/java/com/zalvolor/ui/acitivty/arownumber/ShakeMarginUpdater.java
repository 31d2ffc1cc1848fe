/*
 * Sets three margins on the shake screen, scaled by screen width through ScreenUtil, so the hand
 * image and both count labels keep their proportions.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.widget.RelativeLayout;

import com.zalvolor.bean.ScreenUtil;

final class ShakeMarginUpdater implements Runnable {
    final ShakeActivity activity;

    ShakeMarginUpdater(ShakeActivity context){
        activity = context;
    }

    /**
     * Each view's parent must be a RelativeLayout for these casts to succeed.
     */
    public final void run() {
        ((RelativeLayout.LayoutParams)activity.handWaveImage.getLayoutParams()).topMargin = ScreenUtil.scaleByWidth(160);
        ((RelativeLayout.LayoutParams)activity.beginTimeView.getLayoutParams()).bottomMargin = ScreenUtil.scaleByWidth(210);
        ((RelativeLayout.LayoutParams)activity.haveTimeView.getLayoutParams()).bottomMargin = ScreenUtil.scaleByWidth(155);
    }
}
