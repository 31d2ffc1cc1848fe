/*
 * ImageView that draws its image and then a white rectangle stroke, 2dp wide, around its bounds.
 */
package com.zalvolor.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 带白色描边的头像 ImageView。
 */
public class ImageViewBorder extends ImageView {

	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ImageViewBorder(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke straddles the rectangle's edges, so insetting by half its width keeps it
		// fully inside the view; at density 2 the 4px stroke is inset 2px.
		float half = borderPaint.getStrokeWidth() / 2;
		canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
	}
}
