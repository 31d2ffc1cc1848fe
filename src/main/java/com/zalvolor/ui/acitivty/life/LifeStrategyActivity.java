/*
 * A two-tab guide screen for one circle. onCreate reads circleID from the "data" bundle extra and
 * then wires a RadioGroup and a StaticViewPager together through listeners built with this
 * activity. StrategyPagerAdapter supplies the pages named by tabTitles.
 */
package com.zalvolor.ui.acitivty.life;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.RadioGroup;

import com.zalvolor.R;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.widgets.StaticViewPager;

public class LifeStrategyActivity extends BaseFragmentActivity {

	RadioGroup tabGroup;
	StaticViewPager contentPager;
	private StrategyPagerAdapter pagerAdapter;
	String[] tabTitles = { "必吃", "必逛" };
	private LayoutInflater inflater;
	String circleId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.life_strtegy_activity);
		Intent intent = getIntent();
		// The launching intent must carry a "data" bundle that holds circleID. If the bundle is
		// missing, getString is called on null.
		Bundle bundle = intent.getBundleExtra("data");
		// This is read before the pager adapter is built, so pages created from the adapter can
		// read circleId.
		circleId = bundle.getString("circleID");
		setClickToFinish(R.id.iv_button_menu_back);
		inflater = LayoutInflater.from(this);
		tabGroup = (RadioGroup) findViewById(R.id.rg_order);
		tabGroup.setOnCheckedChangeListener(new StrategyTypeChangeListener(
				this));

		contentPager = (StaticViewPager) findViewById(R.id.vPager);
		contentPager
				.setOnPageChangeListener(new StrategyPageChangeListener(this));
		pagerAdapter = new StrategyPagerAdapter(this,
				getSupportFragmentManager());
		contentPager.setAdapter(pagerAdapter);

	}

}
