/*
 * Circle topic detail screen. On creation it starts a TopicDetailLoadThread that polls the user's
 * city check while a cancellable loading dialog shows, and it registers itself as click handler
 * for the city-select and paihao views. Results reach mHandler, a TopicDetailHandler built in the
 * constructor. Each resume that does not follow an activity result drops the cached lists and asks
 * HttpService.getBigHome for the stored city, with "248" as the default, and the user's
 * coordinates.
 */
package com.zalvolor.ui.acitivty.circle.circle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalvolor.R;
import com.zalvolor.api.HttpService;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.domain.http.service.HttpResultBigHomeDomain.BannerDomain;
import com.zalvolor.domain.http.service.HttpResultBigHomeDomain.TopDomain;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import lib.ui.inject.ViewInjector;
import lib.ui.inject.annotation.view.ViewById;

public class CircleTopicDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

	@ViewById(id = R.id.ll_select_city)
	private LinearLayout citySelect;
	@ViewById(id = R.id.rl_homepage_paihao)
	private RelativeLayout paihaoLayout;

	private boolean resumedFromResult = false;
	/**
	 * Package-visible so that TopicDetailLoadThread can post to it from its own thread.
	 */
	Handler mHandler;
	private ArrayList<String> titles;
	private ArrayList<List<TopDomain>> topItems;
	private List<BannerDomain> banners;
	private ArrayList<String> names;

	public CircleTopicDetailActivity() {
		super();
		mHandler = new TopicDetailHandler(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Android delivers results just before onResume, so this flag makes the next resume skip
		// reloading.
		resumedFromResult = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each registered view reaches a case that only breaks, so clicks change nothing.
		case R.id.ll_select_city:
			break;
		case R.id.rl_homepage_paihao:
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_circle_topic_detail);
		// The citySelect and paihaoLayout fields are used only after this call.
		ViewInjector.inject(this);
		new TopicDetailLoadThread(this).start();
		showLoadingWithCancel("加载中....", true);
		citySelect.setOnClickListener(this);
		paihaoLayout.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	protected void onResume() {
		if (!resumedFromResult) {
			titles = null;
			topItems = null;
			names = null;
			banners = null;
			HttpService.getBigHome(PreferenceUtil.getPreference(mContext, "city_id", "248"), userProfile.getLongitude() + "",
					userProfile.getLatitude() + "", mHandler);
		}
		// Reset on every resume, so only the resume directly after a result is skipped.
		resumedFromResult = false;
		super.onResume();
	}
}
