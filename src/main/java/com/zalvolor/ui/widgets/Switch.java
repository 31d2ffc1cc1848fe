/*
 * CheckBox subclass drawn entirely from bitmaps, with its own checked flag, listeners and touch
 * handling in place of CheckBox's. A tap becomes performClick, which animates toward the opposite
 * state. A drag moves the thumb with the finger, and on release it animates toward the state
 * chosen by which side of the midpoint the thumb was left on. Animation state lives in
 * animPosition, animSpeed and mAnimating: animateTo seeds them, and doAnimation advances them one
 * step per call and, at either end, schedules the state change through setCheckedDelayed.
 * setChecked jumps the thumb to the matching end and notifies both listeners, and onDraw composes
 * mask, track, frame and thumb at thumbOffset.
 */
package com.zalvolor.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zalvolor.R;

public class Switch extends CheckBox {

	/**
	 * Shared by all instances; postToHandler sends every message here.
	 */
	private static final Handler mHandler = new SwitchHandler();;

	private final float animDistanceDp = 350f;;

	/**
	 * Animation speed in pixels per second: 350 dp at density 2 is 700 px/s, about 11.2 px per 16
	 * ms step.
	 */
	private float animDistancePx;

	private final float marginDp = 5f;;

	/**
	 * Vertical inset for the bitmaps: 5 dp is 10 px at density 2, and onMeasure adds it twice.
	 */
	private float marginPx;

	private Paint paint;

	private Bitmap normalBitmap;

	private Bitmap pressedBitmap;

	private Bitmap maskBitmap;

	private Bitmap bottomBitmap;

	private Bitmap frameBitmap;
	
	private Bitmap  thumbBitmap ;

	private float maskWidth;

	private float maskHeight;

	private float thumbWidth;

	/**
	 * offPosition and onPosition are thumb centre positions at the two ends; thumbOffset is the
	 * left edge derived from thumbPosition.
	 */
	float offPosition;

	float onPosition;

	float thumbPosition;

	float thumbOffset;

	private float downX;

	private float downY;

	private float downThumbPosition;

	/**
	 * A tap must end within this many ms (pressed-state duration plus tap timeout) to count as a
	 * click.
	 */
	private int pressTimeout;

	private int mTouchSlop;
	
	/**
	 * Set from the thumb's position relative to the midpoint of the two ends; ACTION_UP animates
	 * to !dragPastHalf.
	 */
	private boolean dragPastHalf;
	
	/**
	 * Guards setChecked against re-entering listener notification.
	 */
	private boolean notifying;
	
	private CompoundButton.OnCheckedChangeListener widgetCheckedListener;
	
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
	
	private ViewParent parentView;
	
	private SwitchClickRunnable clickRunnable;
	
	float animSpeed;

	float animPosition;

	boolean mAnimating;

	public Switch(Context context) {
		this(context, null);
	}

	public Switch(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkBoxPreferenceStyle);
	}

	public Switch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		paint.setColor(Color.WHITE);
		Resources res = context.getResources();
		ViewConfiguration vc = ViewConfiguration.get(context);
		pressTimeout = ViewConfiguration.getPressedStateDuration()
				+ ViewConfiguration.getTapTimeout();
		mTouchSlop = vc.getScaledTouchSlop();
		bottomBitmap = BitmapFactory.decodeResource(res,
				R.drawable.ic_switch_bottom);
		pressedBitmap = BitmapFactory.decodeResource(res,
				R.drawable.ic_switch_pressed);
		normalBitmap = BitmapFactory.decodeResource(res,
				R.drawable.ic_switch_pressed);
		frameBitmap = BitmapFactory.decodeResource(res,
				R.drawable.ic_switch_frame);
		maskBitmap = BitmapFactory.decodeResource(res, R.drawable.ic_switch_mask);
		
		thumbBitmap=normalBitmap;

		thumbWidth = pressedBitmap.getWidth();

		maskWidth = maskBitmap.getWidth();
		maskHeight = maskBitmap.getHeight();

		offPosition = thumbWidth / 2;
		onPosition = maskWidth - thumbWidth / 2;

		// checked's field initializer runs before this body, so the thumb starts at offPosition
		// here.
		thumbPosition = (checked ? onPosition : offPosition);
		thumbOffset = toThumbOffset(thumbPosition);

		float density = getResources().getDisplayMetrics().density;
		animDistancePx = (int) (animDistanceDp * density + 0.5f);
		marginPx = (int) (marginDp * density + 0.5f);

		// Clip bounds cover the mask shifted down by marginPx, matching where onDraw places each
		// bitmap.
		clipRect = new RectF(0f, marginPx, maskBitmap.getWidth(), maskBitmap
				.getHeight()
				+ marginPx);
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	}

	/**
	 * Converts the desired center position of the thumb into thumb offset value
	 * that can be used in {@link #onDraw(Canvas)}.
	 */
	final float toThumbOffset(float position) {
		// E.g. thumbWidth 40 and centre 20 give a left edge of 0.
		return position - thumbWidth / 2;
	}

	/**
	 * Starts an animation to slide the thumb to either the left or right when
	 * the thumb is released or the user clicks in the non-thumb region of the
	 * view.
	 * 
	 * @param checked
	 *            {@code true} if the switch should be checked, {@code false} if
	 *            unchecked
	 */
	private void animateTo(boolean checked) {
		mAnimating = true;
		// Negative speed for checked makes animPosition fall each step, toward doAnimation's
		// animPosition <= onPosition test for the checked end.
		animSpeed = checked ? -animDistancePx : animDistancePx;
		animPosition = thumbPosition;
		// The first step runs immediately on the calling thread via run(), not through the
		// handler.
		new SwitchAnimationRunnable(this).run();
	}

	public static void postToHandler(Runnable runnable) {
		Message msg = new Message();
		msg.what = 1000;
		msg.obj = runnable;
		// The runnable travels in obj with what 1000 and is delivered after 16 ms, the step length
		// doAnimation uses.
		mHandler.sendMessageDelayed(msg, 16);
	}

	/**
	 * Advances the thumb animation by one 16 ms frame and stops it once either
	 * end position is reached.
	 */
	static void doAnimation(Switch view) {
		view.animPosition += view.animSpeed * 16f / 1000f;
		// The checked test comes first, so if both bounds are crossed at once the switch ends
		// checked; either end clamps animPosition and clears mAnimating.
		if (view.animPosition <= view.onPosition) {
			view.mAnimating = false;
			view.animPosition = view.onPosition;
			view.setCheckedDelayed(true);
		} else if (view.animPosition >= view.offPosition) {
			view.mAnimating = false;
			view.animPosition = view.offPosition;
			view.setCheckedDelayed(false);
		}
		view.thumbPosition = view.animPosition;
		view.thumbOffset = view.toThumbOffset(view.thumbPosition);
		view.invalidate();
	}

	final void setCheckedDelayed(boolean checked) {
		// Defers the state change by 10 ms on the view's queue instead of calling setChecked
		// inside the animation step.
		postDelayed(new SwitchCheckRunnable(this, checked), 10);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// A disabled switch draws its whole layer at alpha 127 through saveLayerAlpha in onDraw.
		alpha = (enabled ? 255 : 127);
		super.setEnabled(enabled);
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	@Override
	public void setChecked(boolean checked) {

		// Avoid dispatching state changed events if we're already in the
		// correct state.
		if (this.checked != checked) {
			this.checked = checked;

			// Jump the thumb straight to the new position.
			thumbPosition = (checked ? onPosition : offPosition);
			thumbOffset = toThumbOffset(thumbPosition);
			invalidate();

			// Avoid infinite recursions if setChecked() is called from a
			// listener
			if (notifying) {
				// A nested call from a listener still moves the thumb but returns here without
				// notifying again.
				return;
			}

			notifying = true;
			if (onCheckedChangeListener != null) {
				onCheckedChangeListener.onCheckedChanged(this, this.checked);
			}
			
			if (widgetCheckedListener != null) {
				widgetCheckedListener.onCheckedChanged(this, this.checked);
			}
			notifying = false;
		}
	}

	@Override
	public void setOnCheckedChangeListener(
			CompoundButton.OnCheckedChangeListener listener) {
		// Kept here instead of being passed to CheckBox, so only this class's setChecked invokes
		// it.
		onCheckedChangeListener = listener;
	}
	
	void setOnCheckedChangeWidgetListener(
			CompoundButton.OnCheckedChangeListener listener){
		widgetCheckedListener=listener;
	}
	
	private int alpha = 0xFF;

	private final int opaqueAlpha = 255;
	
	private boolean checked = false;
	
	private RectF clipRect;
	
	private PorterDuffXfermode xfermode;
	
	@Override
	protected void onDraw(Canvas canvas) {

		// Drawing into an offscreen layer lets SRC_IN mask the track against the mask bitmap alone
		// and applies alpha to the result once.
		canvas.saveLayerAlpha(clipRect, alpha, Canvas.MATRIX_SAVE_FLAG
				| Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
				| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
				| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		canvas.drawBitmap(maskBitmap, 0f, marginPx, paint);
		paint.setXfermode(xfermode);
		// SRC_IN keeps the track only where the mask already has pixels; the track slides with
		// thumbOffset.
		canvas.drawBitmap(bottomBitmap, thumbOffset, marginPx, paint);
		// Cleared before frame and thumb so they draw normally on top.
		paint.setXfermode(null);
		canvas.drawBitmap(frameBitmap, 0f, marginPx, paint);
		canvas.drawBitmap(thumbBitmap, thumbOffset, marginPx, paint);
		
		canvas.restore();
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {		
		// Size comes from the mask bitmap alone and parent specs are ignored; a 100x40 mask at
		// density 2 measures 100x60.
		setMeasuredDimension((int)maskWidth, (int)(maskHeight+marginPx*2));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float eventX = event.getX();
		float eventY = event.getY();
		float deltaX = Math.abs(eventX - downX);
		float deltaY = Math.abs(eventY - downY);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			parentView = getParent();
 			if (parentView != null) {
				// Stops a scrolling parent from intercepting the drag.
				parentView.requestDisallowInterceptTouchEvent(true);
			}			
			downX = eventX;
			downY = eventY;
			thumbBitmap=pressedBitmap;
			downThumbPosition = checked ? onPosition : offPosition;
			// Starting at !checked means a held press with no ACTION_MOVE animates back to the
			// current state on release.
			dragPastHalf = !checked;
			break;
		case MotionEvent.ACTION_UP:			
			thumbBitmap=normalBitmap;
			long deltaTime = event.getEventTime() - event.getDownTime();
			
			// A click needs movement under touch slop on both axes and a duration under
			// pressTimeout; anything else is treated as the end of a drag.
			if (deltaY < mTouchSlop && deltaX < mTouchSlop && deltaTime < pressTimeout) {
				if (clickRunnable == null) {
					clickRunnable = new SwitchClickRunnable(this);
				}
				// post fails when the view has no attached queue, so the click is performed
				// directly.
				if (!post(clickRunnable)) {
					performClick();
				}
			} else {
				boolean newState = !dragPastHalf;
				animateTo(newState);
			}			
			break;
		case MotionEvent.ACTION_MOVE:
			long eventTime = event.getEventTime() - event.getDownTime();
			// The thumb follows the finger from where it rested at ACTION_DOWN, then the two ifs
			// bound it by offPosition and onPosition in turn.
			thumbPosition = downThumbPosition + event.getX() - downX;
			if (thumbPosition >= offPosition) {
				thumbPosition = offPosition;
			}

			if (thumbPosition <= onPosition) {
				thumbPosition = onPosition;
			}

			// (offPosition - onPosition) / 2 + onPosition is the midpoint of the two ends, e.g. 50
			// for ends at 20 and 80.
			dragPastHalf = (thumbPosition > (offPosition  - onPosition) / 2 + onPosition);		
			thumbOffset = toThumbOffset(thumbPosition);
			break;
		}
		invalidate();
		// A disabled switch returns false, so after ACTION_DOWN the framework stops sending it the
		// rest of the gesture.
		return isEnabled();
	}
	
	public boolean performClick() {
		// Animates toward the opposite state; the state change is scheduled only when doAnimation
		// reaches an end.
		boolean newState = !checked;
		animateTo(newState);
		return true;
	}

}
