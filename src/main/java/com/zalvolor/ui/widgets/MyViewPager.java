/*
 * ViewPager that adds only the two standard constructors and keeps all paging and swiping
 * behaviour of the superclass.
 */
package com.zalvolor.ui.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 由单选标签驱动页面的 ViewPager。
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
