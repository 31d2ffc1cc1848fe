/*
 * Vertical index bar for the 27 entries of LETTERS, each given an equal slice of the height.
 * onTouchEvent maps the finger's y to a slice, reports each newly touched letter and redraws with
 * that letter in red until release clears it.
 */
package com.zalvolor.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排的 A-Z 字母索引条: the letter under the finger is reported to the listener and highlighted
 * while touched.
 */
public class LetterListView extends View {

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnTextSelectedListener listener;
	private int chosen = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LetterListView(Context context) {
		super(context);
	}

	public LetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchingLetterChangedListener(OnTextSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float rowHeight = (float) getHeight() / LETTERS.length;
		// The text size is 80% of the row height or of the width, whichever is smaller, and the
		// baseline sits a fifth of a row above the row's bottom.
		paint.setTextSize(Math.min(rowHeight * 0.8f, getWidth() * 0.8f));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosen ? Color.RED : Color.DKGRAY);
			canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * (i + 1) - rowHeight * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: height 540 and y 100 give 100 / 540 * 27 = 5, which is "E"; a point slightly
		// above the top truncates to 0.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			chosen = -1;
		} else if (index != chosen && index >= 0 && index < LETTERS.length) {
			chosen = index;
			if (listener != null) {
				listener.onTextSelected(LETTERS[index]);
			}
		}
		invalidate();
		return true;
	}
}
