/*
 * Draws a message in a dark filled box, centered horizontally and pushed below the middle. The
 * whole drawing is rotated about the view's center by the preview's uiRotation. ToastShowTask uses
 * this view as a toast's content.
 */
package com.zalvolor.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

final class FocusHintView extends View {

	final CameraPreview preview;
	
	private String text = "";

	private Paint textPaint = new Paint();

	private Rect textBounds = new Rect();

	private Rect rect = new Rect();

	public FocusHintView(CameraPreview preview, String txt, Context context) {
		super(context);
		this.preview = preview;
		this.text = txt;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Converts dp to pixels: at density 2.0 the text size is 28.5 px, the padding 28 px and
		// the downward shift 64 px.
		float scale = getResources().getDisplayMetrics().density;

		textPaint.setTextSize(14.0F * scale + 0.5f);// 字体大小是14
		textPaint.setShadowLayer(1, 0, 1, Color.BLACK);
		// The bounds are measured relative to a baseline at the origin, so textBounds.top is
		// negative and the box edges below add it to the baseline position.
		textPaint.getTextBounds(text, 0, text.length(), textBounds);

		int padding = (int) (14.0F * scale + 0.5f);// 留白大小是14
		int shiftFromCenter = (int) (32.0F * scale + 0.5f);// 字偏移32像素

		canvas.save();
		// The save before this call and the restore at the end keep the rotation from leaking to
		// later drawing on the canvas.
		canvas.rotate(preview.uiRotation, canvas.getWidth() / 2, canvas.getHeight() / 2);

		// rect是包住整个文字的框框
		rect.left = canvas.getWidth() / 2 - textBounds.width() / 2
				+ textBounds.left - padding;
		// The baseline sits at the vertical center plus the shift; the box spans the text's bounds
		// around that baseline, widened by the padding on every side.
		rect.top = canvas.getHeight() / 2 + textBounds.top - padding
				+ shiftFromCenter;
		rect.right = canvas.getWidth() / 2 - textBounds.width() / 2
				+ textBounds.right + padding;
		rect.bottom = canvas.getHeight() / 2 + textBounds.bottom + padding
				+ shiftFromCenter;

		// 灰色填充
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(Color.rgb(75, 75, 75));
		canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom, textPaint);

		// 浅灰色边框
		textPaint.setStyle(Paint.Style.STROKE);
		textPaint.setColor(Color.rgb(150, 150, 150));
		// Only the top and left edges get a border line.
		canvas.drawLine(rect.left, rect.top, rect.right, rect.top, textPaint);
		canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, textPaint);

		// 写上字，白色的
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(Color.WHITE);
		canvas.drawText(text, canvas.getWidth() / 2 - textBounds.width() / 2,
				canvas.getHeight() / 2 + shiftFromCenter, textPaint);

		canvas.restore();
	}

}
