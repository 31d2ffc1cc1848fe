/*
 * Two-tab hall screen: a ViewPager with two CircleTopicListFragment pages and a RadioGroup that is
 * kept in step with it. HallCheckChangeListener moves the pager when a button is checked. onResume
 * checks the button that matches the current page.
 */
package com.zalvolor.ui.acitivty.circle.circle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalvolor.R;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import lib.ui.inject.ViewInjector;
import lib.ui.inject.annotation.view.ViewById;

public class CircleHallFragmentActivity extends BaseFragmentActivity {
	private HallPagerAdapter pagerAdapter;
	@ViewById(id = R.id.vp_main)
	ViewPager viewPager;

	List<Fragment> fragments;

	@ViewById(id = R.id.rg_main)
	RadioGroup radioGroup;

	@ViewById(id = R.id.rb_focus)
	RadioButton focusButton;

	@ViewById(id = R.id.rb_newest)
	RadioButton newestButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_fragment_circle_hall);
		ViewInjector.inject(this);
		fragments = new ArrayList<>();
		// Page 0 gets tabIndex 1 and page 1 gets tabIndex 0. These positions must match the
		// rb_focus/rb_newest mapping in HallCheckChangeListener and in onResume.
		fragments.add(new CircleTopicListFragment(1));
		fragments.add(new CircleTopicListFragment(0));
		radioGroup.setOnCheckedChangeListener(new HallCheckChangeListener(this));
		// A limit equal to the page count (2) keeps both fragments alive, so the page off screen
		// is not destroyed.
		viewPager.setOffscreenPageLimit(fragments.size());
		// The fragments list must be filled before this line, because HallPagerAdapter reads its
		// size and items from that list.
		pagerAdapter = new HallPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		int index = viewPager.getCurrentItem();
		// Checking a button here also fires HallCheckChangeListener, which sets the pager to the
		// page it already shows.
		switch (index) {
		case 0:
			focusButton.setChecked(true);
			break;
		case 1:
			newestButton.setChecked(true);
			break;

		default:
			break;
		}
	}
}
