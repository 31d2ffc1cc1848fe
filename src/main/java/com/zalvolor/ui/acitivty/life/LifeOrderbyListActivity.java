/*
 * A two-tab ranked list screen. A RadioGroup and a StaticViewPager are wired together through
 * listeners built with this activity, and LifeOrderbyPagerAdapter supplies the pages named by
 * tabTitles. The location is copied once from the app settings into package-visible fields.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.RadioGroup;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.widgets.StaticViewPager;

public class LifeOrderbyListActivity extends BaseFragmentActivity {

	RadioGroup orderGroup;
	StaticViewPager contentPager;
	private LifeOrderbyPagerAdapter pagerAdapter;
	String[] tabTitles = { "热门", "口碑" };
	private LayoutInflater inflater;
	/**
	 * These stay 0 until onCreate reads the stored location.
	 */
	double mLatitude = 0;
	double mLongitude = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lifeorderby_listactivity);
		setClickToFinish(R.id.iv_button_menu_back);
		inflater = LayoutInflater.from(this);
		orderGroup = (RadioGroup) findViewById(R.id.rg_order);
		orderGroup
				.setOnCheckedChangeListener(new LifeOrderbyCheckedChangeListener(
						LifeOrderbyListActivity.this));
		mLatitude = GoGoApp.getInstance().getSettings()
				.getLatitude();
		mLongitude = GoGoApp.getInstance().getSettings()
				.getLongitude();
		contentPager = (StaticViewPager) findViewById(R.id.vPager);
		contentPager
				.setOnPageChangeListener(new LifeOrderbyPageChangeListener(this));
		pagerAdapter = new LifeOrderbyPagerAdapter(this,
				getSupportFragmentManager());
		contentPager.setAdapter(pagerAdapter);

	}

}
