/*
 * Moves an activity's content view into a SlidingMenu. Calls must come in order: init creates the
 * menu, registerContentView records the view, and onPostCreate takes the view out of its parent,
 * sets it as the menu's content and puts the menu in its place. Whether a menu is open is saved
 * under one key and restored as an open main menu.
 */
package com.zalvolor.ui.acitivty.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 把 activity 的内容放进 SlidingMenu：onCreate 里 init()，setContentView 时 registerContentView，
 * onPostCreate 时把内容从窗口移进菜单布局，再把菜单布局放回原处。
 */
public class SlidingMenuDelegate {

	private static final String KEY_OPEN = "SlidingMenuDelegate.open";

	private final Activity activity;
	public SlidingMenu slidingMenu;
	private View contentView;

	public SlidingMenuDelegate(Activity activity) {
		this.activity = activity;
	}

	public void init() {
		slidingMenu = new SlidingMenu(activity);
	}

	public View findViewById(int id) {
		// Returns null before init. Afterwards it searches the whole menu tree, which includes the
		// content once onPostCreate has moved it.
		return slidingMenu == null ? null : slidingMenu.findViewById(id);
	}

	public void registerContentView(View view) {
		contentView = view;
	}

	public void setMenuView(View view) {
		slidingMenu.setMenu(view);
	}

	public void onPostCreate(Bundle savedInstanceState) {
		// registerContentView must have been called first, or contentView is null here.
		ViewGroup parent = (ViewGroup) contentView.getParent();
		// Skipped when the view is already inside the menu, so a repeated call does not nest the
		// menu in itself.
		if (parent != null && parent != slidingMenu) {
			parent.removeView(contentView);
			slidingMenu.setContent(contentView);
			parent.addView(slidingMenu, new ViewGroup.LayoutParams(-1, -1));
		}
		// Only the main menu is reopened, even if the secondary one was showing when the state was
		// saved.
		if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_OPEN)) {
			slidingMenu.showMenu();
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(KEY_OPEN, slidingMenu.isMenuShowing());
	}

	/** Back with a menu open closes the menu. */
	public boolean onKeyUp(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
			// True tells the caller the back key was consumed.
			return true;
		}
		return false;
	}
}
