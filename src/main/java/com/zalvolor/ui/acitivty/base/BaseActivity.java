package com.zalvolor.ui.acitivty.base;

import lib.app.core.ViewInjector;

import android.app.TabActivity;
import android.os.Bundle;

import com.zalvolor.ActivityStack;

/**
 * Base for the tab host, the TabActivity twin of BaseFragmentActivity. It pushes itself onto the
 * activity stack and injects the annotated view fields once the content view is set.
 */
public abstract class BaseActivity extends TabActivity {

	public String tag = getClass().getName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance();
		ActivityStack.push(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.remove(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		ViewInjector.inject(this, null);
	}
}
