/*
 * Brand home screen whose tabs come from a RadioGroup kept in step with a StaticViewPager through
 * BrandTabChangeListener and BrandPageChangeListener, with the pages supplied by
 * BrandPagerAdapter. districtId and brandId come from the "data" bundle of the launching intent,
 * and loader 1 is started through BrandLoaderCallbacks as soon as the views exist.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.widget.RadioGroup;

import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.widgets.StaticViewPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 生活商家品牌主页(推广，新品。。。)
 * 
 * @className LifeBrandActivity
 * 
 */

public class LifeBrandActivity<T> extends BaseFragmentActivity {
	private final int brandLoaderId = 1;
	private BrandPagerAdapter pagerAdapter;
	private LayoutInflater inflater;

	RadioGroup orderGroup;

	String brandId;
	String districtId;

	ArrayList<HashMap<String, String>> brandList;

	StaticViewPager viewPager;
	protected LoaderManager.LoaderCallbacks loaderCallbacks = new BrandLoaderCallbacks(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.life_brand_activity);
		Bundle bundle = getIntent().getBundleExtra("data");
		// With no "data" bundle, both ids stay null.
		if (bundle != null) {
			districtId = bundle.getString("districtId");
			brandId = bundle.getString("brandId");
		}
		setClickToFinish(R.id.iv_button_menu_back);
		inflater = LayoutInflater.from(this);
		brandList = new ArrayList<HashMap<String, String>>();
		orderGroup = (RadioGroup) findViewById(R.id.rg_order);
		orderGroup.setOnCheckedChangeListener(new BrandTabChangeListener(this));
		viewPager = (StaticViewPager)findViewById(R.id.vPager);
		// Keeping up to three pages on each side of the current one alive avoids rebuilding them
		// when the user switches tabs.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(new BrandPageChangeListener(this));
		pagerAdapter = new BrandPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Destroying the loader first means restartLoader begins a new load instead of handing
		// back a result left from an earlier one.
		getSupportLoaderManager().destroyLoader(brandLoaderId);
		getSupportLoaderManager().restartLoader(brandLoaderId, null, loaderCallbacks);
	}
}
