/*
 * Splash ad screen. onCreate starts three things: a thread that waits for a location fix, a
 * one-second tick that drives a countdown, and a pre-draw listener that records the ad image's
 * size. The polling thread asks dataHandler either to fetch ads for the position or to replay the
 * ad saved on an earlier run. The handler shows the first banner at the recorded size and makes it
 * clickable, and a tap routes through handleAdAction by the ad's type. Otherwise the countdown
 * ends the screen. Each exit here goes through finish, which sets adDismissed so both handlers
 * drop later messages, and which opens the main tabs.
 */
package com.zalvolor.ui.acitivty.logo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.domain.http.service.HttpResultAd;
import com.zalvolor.entities.SocialHotItemBean;
import com.zalvolor.ui.acitivty.GoGoActivity;
import com.zalvolor.ui.acitivty.TopicDetailActivity;
import com.zalvolor.ui.acitivty.WebActivity;
import com.zalvolor.ui.acitivty.arownumber.ARowNumberMainActivity;
import com.zalvolor.ui.acitivty.arownumber.ShakeActivity;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.erverday.CommentActivity;
import com.zalvolor.ui.acitivty.erverday.EveryDayActivity;
import com.zalvolor.ui.acitivty.life.LifeFashionBusinessDetailActivity;
import com.zalvolor.ui.acitivty.life.LifeFoodBusinessDetailActivity;
import com.zalvolor.ui.acitivty.life.LifeGoodsDetailActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;
import com.zalvolor.ui.acitivty.tabhost.MainTabhostActivity;
import lib.ui.kit.ViewInjector;
import lib.ui.kit.annotation.view.ViewById;

public class AdActivity extends BaseFragmentActivity {

	/**
	 * Measured size of adImage, written by AdLayoutListener before each draw and read when the ad
	 * is shown; both stay 0 until the image has been measured.
	 */
	int width;
	int height;

	@ViewById(id = R.id.logo_ad_bg)
	ImageView adImage;

	@ViewById(id = R.id.tv_timer)
	TextView timerText;

	// 倒计时，同时也作为一个定时timer
	int countdown = 3;

	// 广告是否已经被点击
	boolean adDismissed = false;

	// 控制开场广告处定时停留的handler
	Handler mHandler = new CountdownHandler(this);

	// 获取广告数据的handler
	Handler dataHandler = new AdLoadHandler(this);

	// 轮询是否定位成功
	Thread locationThread;

	/**
	 * Opens the screen that matches an ad's numeric type, passing the ad's id and url under the
	 * keys each target screen reads. The type must parse as an int: a non-numeric string makes
	 * Integer.parseInt throw NumberFormatException, while any number outside 1 to 10 falls to the
	 * web page in default. AdClickListener sets adDismissed right after this call, so coming back
	 * to this screen ends it.
	 */
	protected final void handleAdAction(HttpResultAd.DataDomain.Result adObj,
			String openType) {
		// 根据类型跳转
		switch (Integer.parseInt(openType)) {
		case 1:
			Bundle data1 = new Bundle();
			data1.putString("blogurl", adObj.url);
			data1.putString("id", adObj.id);
			IntentHelper.startActivityWithData(this, data1,
					EveryDayActivity.class, -1);
			break;
		case 2:
			Bundle data5 = new Bundle();
			SocialHotItemBean sif = new SocialHotItemBean();
			sif.setId(adObj.id);
			sif.setShareUrl(adObj.url);
			sif.setPageUrl(adObj.url);
			data5.putParcelable("socialbean", sif);
			IntentHelper.startActivityWithData(this, data5,
					TopicDetailActivity.class, -1);
			break;
		case 3:
			Bundle data2 = new Bundle();
			data2.putInt("pid", 256);
			data2.putString("id", adObj.id);
			data2.putString("blogurl", adObj.url);
			IntentHelper.startActivityWithData(this, data2, GoGoActivity.class,
					-1);
			break;
		case 4:
			IntentHelper.startActivityWithData(this, null,
					ARowNumberMainActivity.class, -1);
			break;
		case 5:
			Intent foodIntent = new Intent(mContext,
					LifeFoodBusinessDetailActivity.class);
			foodIntent.putExtra("busid", adObj.id);
			startActivity(foodIntent);
			break;
		case 6:
			Intent s = new Intent(mContext,
					LifeFashionBusinessDetailActivity.class);
			s.putExtra("busid", adObj.id);
			startActivity(s);
			break;
		case 7:
			Bundle data7 = new Bundle();
			data7.putString("goodsid", adObj.id);
			data7.putInt("type", 1);
			Intent intent7 = new Intent(mContext,
					LifeGoodsDetailActivity.class);
			intent7.putExtra("data", data7);
			startActivity(intent7);
			break;
		case 8:
			Bundle data8 = new Bundle();
			data8.putString("goodsid", adObj.id);
			data8.putInt("type", 1);
			Intent intent8 = new Intent(mContext,
					LifeGoodsDetailActivity.class);
			intent8.putExtra("data", data8);
			startActivity(intent8);
			break;
		case 9:
			Bundle data9 = new Bundle();
			data9.putString("id", adObj.id);
			data9.putString("title", "专辑");
			Intent intent9 = new Intent(mContext, CommentActivity.class);
			intent9.putExtra("data", data9);
			startActivity(intent9);
			break;
		case 10:
			Bundle data10 = new Bundle();
			// Type 10 needs a logged-in user; otherwise login is started for request code 4, which
			// onActivityResult picks up.
			if (GoGoApp.getInstance().isLoggedIn()) {
				IntentHelper.startActivityWithData(this, null,
						ShakeActivity.class, -1);
			} else {
				Intent logintent = new Intent(mContext, LoginActivity.class);
				logintent.setAction("com.zalvolor.login_default");
				startActivityForResult(logintent, 4);
			}
			break;
		default: {
			Intent wIntent = new Intent(mContext, WebActivity.class);
			wIntent.putExtra("url", adObj.url);
			// 打开个一个页面
			startActivity(wIntent);
		}
			break;
		}
	}

	/**
	 * Ad type 10 asked a logged-out user to log in (request 4). Once logged in, go on to the main
	 * tabs and open the shake screen over them.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled login skips this branch, but the tap that chose type 10 has already set
		// adDismissed, so onResume then finishes to the main tabs without the shake screen.
		if (requestCode == 4 && resultCode == RESULT_OK) {
			finish();
			IntentHelper.startActivityWithData(this, null, ShakeActivity.class, -1);
		}
	}

	/**
	 * Setting adDismissed first makes CountdownHandler and AdLoadHandler ignore anything still
	 * queued. The main tabs are started before the activity itself closes, so every finish call
	 * lands the user there.
	 */
	@Override
	public void finish() {
		adDismissed = true;
		Intent intent = new Intent(getApplicationContext(),
				MainTabhostActivity.class);
		intent.setAction(" com.zalvolor.mainactivity_default");
		startActivity(intent);
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo_activity);
		MainTabhostActivity.mContext=AdActivity.this;
		// Injection fills adImage and timerText from their @ViewById ids, so it must run before
		// either is used below.
		ViewInjector.inject(this);

		timerText.setVisibility(View.VISIBLE);
		
		// 启动一个线程轮询用户位置
		locationThread = new Thread(new LocationPollTask(this));
		// The poller sends what 2 or what 4 to dataHandler once userProfile has coordinates or
		// reports a failure; CountdownHandler interrupts it when the count runs out.
		locationThread.start();

		// 计时器
		mHandler.postDelayed(new SkipAdTask(this), 1000L);

		// 记录广告图片的尺寸
		adImage.getViewTreeObserver().addOnPreDrawListener(
				new AdLayoutListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set by a tap on the ad or by finish, so returning from the screen a tap opened closes
		// this one and goes to the main tabs.
		if (adDismissed) {
			finish();
		}
	}

}
