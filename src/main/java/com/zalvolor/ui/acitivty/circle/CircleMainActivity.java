/*
 * Circle home screen that, whenever it returns to the foreground, asks HttpService.getBigHome for
 * data for the stored city and the user's position, and passes its CircleMainHandler to receive
 * the reply. A flag set in onActivityResult lets a return from a started activity skip that
 * request. onResume then clears the flag, so only that one resume is skipped.
 */
package com.zalvolor.ui.acitivty.circle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.zalvolor.R;
import com.zalvolor.api.HttpService;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.domain.http.service.HttpResultBigHomeDomain.BannerDomain;
import com.zalvolor.domain.http.service.HttpResultBigHomeDomain.TopDomain;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import lib.ui.inject.ViewInjector;

/**
 * 圈子主页
 */
public class CircleMainActivity extends BaseFragmentActivity implements View.OnClickListener {
	private boolean resumedFromResult = false;
	Handler mHandler;
	private ArrayList<String> titles;
	private ArrayList<List<TopDomain>> topItems;
	private List<BannerDomain> banners;
	private ArrayList<String> names;

	public CircleMainActivity() {
		super();
		// The handler is built in the constructor with no Looper argument, so it binds to the
		// looper of the thread that creates the activity.
		mHandler = new CircleMainHandler(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		resumedFromResult = true;
	}

	@Override
	public void onClick(View v) {
		// ll_select_city falls through to the default branch, so every click ends without doing
		// anything.
		switch (v.getId()) {
		case R.id.ll_select_city:
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_circle_main);
		ViewInjector.inject(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports every key as unhandled and never calls the base class's key handling.
		return false;
	}

	@Override
	protected void onResume() {
		if (!resumedFromResult) {
			titles = null;
			topItems = null;
			names = null;
			banners = null;
			// city_id falls back to "248" when no preference is stored. Longitude and latitude
			// become strings by concatenating them with an empty string.
			HttpService.getBigHome(PreferenceUtil.getPreference(mContext, "city_id", "248"), userProfile.getLongitude() + "",
					userProfile.getLatitude() + "", mHandler);
		}
		// The flag is cleared on every resume, so a later ordinary resume reloads again.
		resumedFromResult = false;
		super.onResume();
	}
}
