/*
 * A TabActivity with a sliding menu managed by SlidingMenuDelegate. onCreate inflates
 * slidingdrawer_contents as the menu view, and every setContentView overload ends in the
 * two-argument form, which registers the content with the delegate. Post-create, saved state and
 * key-up events are forwarded to the delegate, and view lookups that miss in the window fall back
 * to it.
 */
package com.zalvolor.ui.acitivty;

import android.app.TabActivity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zalvolor.R;
import com.zalvolor.ui.acitivty.menu.SlidingMenu;
import com.zalvolor.ui.acitivty.menu.SlidingMenuDelegate;

public class SlidingActivity extends TabActivity {
	/**
	 * Holds the inflated menu layout, not the view passed to setContentView.
	 */
	protected View contentView;
	private SlidingMenuDelegate menuHelper;
	public SlidingMenu slidingMenu;
	
	@Override
	public View findViewById(int id) {
		View v = super.findViewById(id);
		if (v != null)
			return v;
		// A miss in the window is retried through the delegate.
		return menuHelper.findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before any content is set. Subclasses should call
		// setContentView only after this onCreate, which also creates the menuHelper that
		// registerContentView needs.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		menuHelper = new SlidingMenuDelegate(this);
		menuHelper.init();
		View v = getLayoutInflater().inflate(R.layout.slidingdrawer_contents, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		menuHelper.setMenuView(v);
		contentView = v;
		slidingMenu = menuHelper.slidingMenu;
		slidingMenu.setMode(1);
		Log.i("SlidingActivity", "程序创建");
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		menuHelper.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		menuHelper.onSaveInstanceState(outState);
	}
	
	@Override
	public void setContentView(int id) {
		setContentView(getLayoutInflater().inflate(id, null));
	}

	@Override
	public void setContentView(View v) {
		// Content fills the window in both directions unless other params are given.
		setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}

	@Override
	public void setContentView(View v, ViewGroup.LayoutParams params) {
		super.setContentView(v, params);
		menuHelper.registerContentView(v);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// If the delegate handles the key, true is returned and the default key handling is
		// skipped.
		boolean b = menuHelper.onKeyUp(keyCode);
		if (!b) {
			return super.onKeyUp(keyCode, event);
		}
		return b;
	}
}
