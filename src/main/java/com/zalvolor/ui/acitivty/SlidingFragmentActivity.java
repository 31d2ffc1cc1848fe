/*
 * Puts a sliding menu around a fragment activity through a SlidingMenuDelegate. onCreate builds
 * the delegate and calls init on it. All three setContentView overloads then end in the
 * three-argument form, which hands the content view to the delegate. View lookups fall back to the
 * delegate when the activity's own hierarchy has no match. Key-up, post-create and state-saving
 * callbacks are passed on to it as well. Because the delegate is created in onCreate, subclasses
 * must call super.onCreate before setting content or looking up views.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.menu.SlidingMenu;
import com.zalvolor.ui.acitivty.menu.SlidingMenuDelegate;

/*
 * 显示左右slidingmenu的activity
 */
public class SlidingFragmentActivity extends BaseFragmentActivity {

	SlidingMenuDelegate slidingMenuDelegate;

	@Override
	public View findViewById(int id) {
		View v = super.findViewById(id);
		if (v != null)
			return v;
		// This line is reached only when the activity hierarchy has no view with this id. It needs
		// onCreate to have set the delegate first.
		return slidingMenuDelegate.findViewById(id);
	}

	public final SlidingMenu getSlidingMenu() {
		return slidingMenuDelegate.slidingMenu;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 创建slidingmenu代理类
		slidingMenuDelegate = new SlidingMenuDelegate(this);
		// 初始化slidingmenu代理
		slidingMenuDelegate.init();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The delegate gets the first chance at the key. If it returns true, the key is consumed
		// and the default handling is skipped.
		boolean b = slidingMenuDelegate.onKeyUp(keyCode);
		if (b)
			return b;
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		slidingMenuDelegate.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		slidingMenuDelegate.onSaveInstanceState(outState);
	}

	@Override
	public void setContentView(int id) {
		// The layout is inflated with no parent and passed to the View overload, so layouts set by
		// resource id also reach the delegate.
		setContentView(getLayoutInflater().inflate(id, null));
	}

	@Override
	public void setContentView(View v) {
		// The values -1, -1 mean MATCH_PARENT for both width and height, so a view set without
		// params fills the window.
		setContentView(v, new ViewGroup.LayoutParams(-1, -1));
	}

	@Override
	public void setContentView(View v, ViewGroup.LayoutParams params) {
		super.setContentView(v, params);
		// 将内容view交给slidingmenu代理
		slidingMenuDelegate.registerContentView(v);
	}
}
