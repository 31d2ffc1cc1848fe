/*
 * Draws the scan frame over the camera preview: a square centred in the view, a translucent dark
 * mask over everything outside it, and a border on top. Once drawResultBitmap supplies a frame,
 * that frame is stretched into the square until drawViewfinder clears it. Both setters call
 * invalidate so onDraw runs again.
 */
package com.zalvolor.bean.support.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zalvolor.R;

/**
 * 扫描框: 框外半透明遮罩, 框线; 扫到后在框里显示那一帧.
 */
public final class ViewfinderView extends View {

	private final Paint paint = new Paint();
	private final Rect frame = new Rect();
	private Bitmap resultBitmap;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setupViewfinder() {
		paint.setAntiAlias(true);
	}

	public void drawViewfinder() {
		resultBitmap = null;
		invalidate();
	}

	public void drawResultBitmap(Bitmap barcode) {
		resultBitmap = barcode;
		invalidate();
	}

	/**
	 * 扫描框: 居中, 边长为较短边的3/5.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// For a 1080 by 1920 view the side is 648, which gives the frame the bounds 216, 636, 864,
		// 1284.
		int side = Math.min(width, height) * 3 / 5;
		frame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.argb(0x60, 0, 0, 0));
		// The four strips cover the area outside the frame without overlap: the strips above and
		// below span the full width, and the strips on the left and right span only the frame's
		// rows.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		if (resultBitmap != null) {
			canvas.drawBitmap(resultBitmap, null, frame, paint);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(getResources().getColor(R.color.result_image_border));
		// The border is drawn last so it stays visible over the result bitmap.
		canvas.drawRect(frame, paint);
	}
}
