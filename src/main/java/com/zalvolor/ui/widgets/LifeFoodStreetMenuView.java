/*
 * Clickable horizontal LinearLayout holding an ImageView followed by a TextView, both centred; its
 * setters change only the icon, the caption text and the caption colour.
 */
package com.zalvolor.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Header of one drop-down menu of the food list: an icon and a caption whose colour marks the
 * open menu.
 */
public class LifeFoodStreetMenuView extends LinearLayout {

	private final ImageView iconView;
	private final TextView textView;

	public LifeFoodStreetMenuView(Context context) {
		this(context, null);
	}

	public LifeFoodStreetMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setClickable(true);
		iconView = new ImageView(context);
		addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textView = new TextView(context);
		// The gap between icon and caption is 8 pixels, not dp; the caption is grey until setColor
		// changes it.
		textView.setPadding(8, 0, 0, 0);
		textView.setTextColor(0xFF7f7f7f);
		addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public void setColor(int color) {
		textView.setTextColor(color);
	}

	public void setImagesResouce(int resId) {
		iconView.setImageResource(resId);
	}
}
