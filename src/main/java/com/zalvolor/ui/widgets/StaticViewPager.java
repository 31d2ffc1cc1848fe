/*
 * ViewPager that neither intercepts nor consumes touches, so swipes never change the page while
 * child views still get their own touches; pages change only through code such as setCurrentItem.
 */
package com.zalvolor.ui.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能滑动翻页的ViewPager, 页面只由代码(如单选标签)切换.
 */
public class StaticViewPager extends ViewPager {

	public StaticViewPager(Context context) {
		super(context);
	}

	public StaticViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
