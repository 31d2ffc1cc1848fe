/*
 * Stacks a content view, a dimming layer, a main menu frame and a secondary menu frame in one
 * FrameLayout, with later children drawn on top; menus open by call, never by dragging. showMenu
 * and showSecondaryMenu both go through open. open hides everything, sizes the frame to the layout
 * width minus behindOffset on the chosen side, pads it for the shadow and shows the fade.
 * showContent hides both frames and the fade. The shadow, offset and fade setters only store
 * values, which take effect on the next open.
 */
package com.zalvolor.ui.acitivty.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 左右两侧菜单盖在内容之上的布局：主菜单（mode 0 在左，1 在右）和右侧的副菜单。菜单宽度为本布局宽度
 * 减去 behindOffset；菜单打开时内容按 fadeDegree 变暗，点内容或返回键回到内容。
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	private final FrameLayout menuFrame;
	private final FrameLayout secondaryFrame;
	/**
	 * Full-size layer between the content and the menus. It is dimmed while a menu is open, and a
	 * tap on it closes the menu.
	 */
	private final View fade;
	private View content;
	/**
	 * LEFT or RIGHT, and it places the main menu only; the secondary menu always opens on the
	 * right.
	 */
	private int mode = LEFT;
	private int behindOffset;
	private int shadowWidth;
	private int shadowDrawable;
	private int secondaryShadowDrawable;
	private float fadeDegree;

	public SlidingMenu(Context context) {
		super(context);
		fade = new View(context);
		fade.setVisibility(View.GONE);
		fade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showContent();
			}
		});
		menuFrame = new FrameLayout(context);
		secondaryFrame = new FrameLayout(context);
		addView(fade, new LayoutParams(-1, -1));
		addView(menuFrame, new LayoutParams(-1, -1));
		addView(secondaryFrame, new LayoutParams(-1, -1));
		// Starts with both menus and the fade hidden, so the content shows first.
		showContent();
	}

	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		// Index 0 keeps the content under the fade and both menu frames, even though it is added
		// after them.
		addView(view, 0, new LayoutParams(-1, -1));
	}

	public void setMenu(View view) {
		menuFrame.removeAllViews();
		menuFrame.addView(view, new LayoutParams(-1, -1));
	}

	public void setSecondaryMenu(int layoutRes) {
		secondaryFrame.removeAllViews();
		// The frame is passed only to build the layout params; attachToRoot is false, so the view
		// is added explicitly.
		secondaryFrame.addView(LayoutInflater.from(getContext()).inflate(layoutRes, secondaryFrame, false));
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	// 菜单由 showMenu / showSecondaryMenu 打开，不跟手滑动：滑动开关、触摸模式和滑动比例不起作用。
	public void setSlidingEnabled(boolean enabled) {
	}

	public void setTouchModeAbove(int touchMode) {
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = resId;
	}

	public void setSecondaryShadowDrawable(int resId) {
		secondaryShadowDrawable = resId;
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setBehindScrollScale(float scale) {
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	/**
	 * Open means either frame is visible; both frames are hidden together only in showContent.
	 */
	public boolean isMenuShowing() {
		return menuFrame.getVisibility() == View.VISIBLE || secondaryFrame.getVisibility() == View.VISIBLE;
	}

	public void showContent() {
		menuFrame.setVisibility(View.GONE);
		secondaryFrame.setVisibility(View.GONE);
		fade.setVisibility(View.GONE);
	}

	public void showMenu() {
		// Only mode RIGHT puts the main menu on the right; any other value opens it on the left.
		open(menuFrame, mode == RIGHT, shadowDrawable);
	}

	public void showSecondaryMenu() {
		open(secondaryFrame, true, secondaryShadowDrawable);
	}

	private void open(FrameLayout frame, boolean right, int shadow) {
		showContent();
		// A 480 px wide layout with behindOffset 60 gives a 420 px menu, pinned to the right or
		// left edge.
		LayoutParams params = new LayoutParams(getWidth() - behindOffset, -1, right ? Gravity.RIGHT : Gravity.LEFT);
		frame.setLayoutParams(params);
		// 阴影画在菜单靠内容的一侧
		frame.setPadding(right ? shadowWidth : 0, 0, right ? 0 : shadowWidth, 0);
		if (shadow != 0) {
			frame.setBackgroundResource(shadow);
		}
		// fadeDegree 0.5 gives alpha (int) 127.5 = 127, a half-dark layer; 0 leaves the content
		// undimmed.
		fade.setBackgroundColor(Color.argb((int) (fadeDegree * 255), 0, 0, 0));
		fade.setVisibility(View.VISIBLE);
		frame.setVisibility(View.VISIBLE);
	}
}
