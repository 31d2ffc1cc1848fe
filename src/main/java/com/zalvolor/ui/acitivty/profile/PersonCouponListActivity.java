/*
 * Shows the user's coupons on a ViewPager backed by PersonCouponPagerAdapter. It reuses the
 * like-list layout, relabels three of its radio buttons as unused, used and expired, and hides the
 * fourth. Tab changes go to PersonCouponTabListener and page changes go to
 * PersonCouponPageListener, each of which receives this activity.
 */
package com.zalvolor.ui.acitivty.profile;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

/**
 * 我的优惠券页面
 * 
 */
public class PersonCouponListActivity<T> extends BaseFragmentActivity {

	ViewPager pager;

	private PersonCouponPagerAdapter pagerAdapter;

	RadioGroup tabGroup;
	RadioButton radioUnused, radioUsed, radioExpired;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.person_like_list_activity);
		((TextView) findViewById(R.id.tv_title)).setText("我的优惠券");
		setClickToFinish(R.id.iv_button_menu_back);

		tabGroup = (RadioGroup) findViewById(R.id.group_menu);
		// The layout's button ids are reused as they stand: radio_everday, radio_topic and
		// radio_collect stand for unused, used and expired.
		radioUnused = (RadioButton) findViewById(R.id.radio_everday);
		radioUsed = (RadioButton) findViewById(R.id.radio_topic);
		radioExpired = (RadioButton) findViewById(R.id.radio_collect);
		((RadioButton) findViewById(R.id.radio_strategy)).setVisibility(View.GONE);

		radioUnused.setText("未使用");
		radioUsed.setText("已使用");
		radioExpired.setText("已过期");

		tabGroup.setOnCheckedChangeListener(new PersonCouponTabListener(this));

		pager = (ViewPager) findViewById(R.id.vPager);
		pagerAdapter = new PersonCouponPagerAdapter(this,
				getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new PersonCouponPageListener(this));
	}
}
