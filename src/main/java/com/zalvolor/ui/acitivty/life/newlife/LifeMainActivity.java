/*
 * Runs the "life" screen, which has a title bar, a radio-button tab strip and a paging view whose
 * pages come from the fragments list built in onCreate, holding one NiceEnjoyFragment. onCreate
 * fills that list before creating LifePagerAdapter, because the adapter reads the list directly.
 * Tab changes go to TabCheckedListener, which moves the pager. onResume consumes the shared
 * AppState.needsRefresh flag to reset the pager and tab selection.
 */
package com.zalvolor.ui.acitivty.life.newlife;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.state.AppState;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.niceenjoy.NiceEnjoyFragment;
import com.zalvolor.ui.widgets.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import viewinject.library.core.ViewInjector;
import viewinject.library.core.annotation.view.ViewById;

public class LifeMainActivity extends BaseFragmentActivity {
	List<Fragment> fragments;
	private LifePagerAdapter pagerAdapter;
	MyViewPager viewPager;
	private RadioGroup tabGroup;
	private LayoutInflater inflater;
	@ViewById(R.id.iv_right)
	ImageView rightButton;
	@ViewById(R.id.tv_title_info)
	TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_life_main);
		ViewInjector.inject(this);
		inflater = LayoutInflater.from(this);
		fragments = new ArrayList<Fragment>();
		fragments.add(new NiceEnjoyFragment());
		titleView.setText("生活");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setImageResource(R.drawable.button_socialhome_select);
		rightButton.setOnClickListener(new RightButtonClickListener(this));
		 tabGroup = (RadioGroup) findViewById(R.id.group_menu);
		tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
		
		viewPager = (MyViewPager) findViewById(R.id.vPager);
		viewPager.setOffscreenPageLimit(3);
		pagerAdapter = new LifePagerAdapter(this,getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		
	}

	/**
	 * Reports every key press as unhandled without calling the superclass, so this activity
	 * processes no keys itself.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared first so each refresh request is acted on once. The adapter is then
		// set again and the first tab is checked, which through TabCheckedListener moves the pager
		// to page 0.
		if (AppState.needsRefresh) {
				AppState.needsRefresh = false;
				AppState.isFirstLaunch = true;
				viewPager.removeAllViews();
					viewPager.setAdapter(pagerAdapter);
					tabGroup.check(R.id.radio_youxiang);
		}
	}

}
