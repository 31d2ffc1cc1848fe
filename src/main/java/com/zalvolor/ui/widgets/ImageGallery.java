/*
 * Gallery with no switching animation and a daemon Timer that runs a GalleryScrollTask every
 * SCROLL_INTERVAL milliseconds, starting one interval after construction; destroy() cancels the
 * timer for good.
 */
package com.zalvolor.ui.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Gallery;

import java.util.Timer;

/**
 * 自动轮播的图片画廊: 定时向右移动一项(不带滑动动画), 到最后一项后从头开始. destroy() 停止轮播.
 */
public class ImageGallery extends Gallery {

	// 轮播间隔(毫秒).
	private static final long SCROLL_INTERVAL = 5000;

	Handler mHandler = new GalleryScrollHandler(this);

	private final Timer timer = new Timer(true);

	public ImageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAnimationDuration(0);
		timer.schedule(new GalleryScrollTask(this), SCROLL_INTERVAL, SCROLL_INTERVAL);
	}

	public void destroy() {
		timer.cancel();
	}
}
