/*
 * Handler for AdActivity's ad data, fed by the location poller and by the ad request. What 2
 * requests ads for the current coordinates, what 4 replays the JSON saved by the last shown ad,
 * and what 3 shows the first banner, saves its JSON and wires the click; other codes are ignored.
 */
package com.zalvolor.ui.acitivty.logo;

import lib.ui.kit.AppSession;
import lib.ui.kit.bitmap.display.DisplayConfig;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.api.HttpService;
import com.zalvolor.domain.http.service.HttpResultAd;
import com.zalvolor.domain.http.service.HttpResultDomain;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;

final class AdLoadHandler extends Handler {

	final AdActivity activity;

	AdLoadHandler(AdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	final public void dispatchMessage(Message msg) {
		// A late reply after the screen has closed or the ad was tapped is dropped.
		if (activity.adDismissed)
			return;
		switch (msg.what) {
		case 2:
			HashMap<String, String> p = new HashMap<String, String>();
			// Coordinates go out as strings through + "", so a double such as 30.5 becomes "30.5".
			p.put("longitude", activity.userProfile.getLongitude() + "");
			p.put("latitude", activity.userProfile.getLatitude() + "");
			// 获取广告
			HttpService.getAds(p, activity.dataHandler);
			break;
		case 3:
			// 显示广告
			HttpResultAd adResult = (HttpResultAd) msg.obj;
			// 标记一个广告是否展示
			boolean adShown = false;
			// No reply, a reply marked not to show an ad, or an empty banner list leaves adShown
			// false, which finishes the screen at once instead of waiting for the countdown.
			if (adResult != null && adResult.data.is_ad) {
				// 获取单一广告数据
				if (adResult.data.banner != null && adResult.data.banner.size()>0) {
					HttpResultAd.DataDomain.Result result = adResult.data.banner
							.get(0);
					AppSession session = activity.sessionManager;
					ImageView adImage = activity.adImage;
					String imageUrl = result.android_img;
					int width = activity.width;
					int height = activity.height;
					// 按宽高取缓存的显示配置，没有则新建
					String configKey = new StringBuilder(String.valueOf(width))
							.append("_").append(height).append("_")
							.append(String.valueOf((Object) null)).append("_")
							.append(String.valueOf((Object) null)).toString();
					// Display configs are cached by size plus two literal "null" parts: a 720 by
					// 1280 image gives "720_1280_null_null", and an image not yet measured gives
					// "0_0_null_null".
					DisplayConfig config = session.displayConfigs.get(configKey);
					if (config == null) {
						// A new config gets no loading or failure image and the measured size, and
						// is stored so later ads of the same size reuse it.
						config = session.createDisplayConfig();
						config.loadingImage = null;
						config.failureImage = null;
						config.height = height;
						config.width = width;
						session.displayConfigs.put(configKey, config);
					}
					session.display(adImage, imageUrl, config);
					// 添加一个onclick监听器
					activity.adImage.setOnClickListener(new AdClickListener(
							this, result));
					// 缓存广告数据
					PreferenceUtil.putString(activity.mContext,
							"ad_json", adResult.json);
					// The JSON saved just above is what what 4 replays on a later start when
					// location fails.
					adShown = true;
				}
			}
			if (!adShown) {
				// 广告展示不了或者不展示
				activity.finish();
			}
			break;
		case 4:
			// 获取上次的缓存广告json
			String adJosn = PreferenceUtil.getString(activity.mContext,
					"ad_json", "");
			// An empty default means no ad has been saved yet.
			if (!adJosn.equals("")) {
				Gson gson = new Gson();
				// 交给广告展示处理
				Message msgInner = new Message();
				try {
					// The replay is posted back as what 3 with json set, so showing it saves the
					// same JSON again.
					msgInner.what = 3;
					HttpResultAd dataResult = gson.fromJson(adJosn,
							HttpResultAd.class);
					dataResult.json = adJosn;
					msgInner.obj = dataResult;
					sendMessage(msgInner);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					// What 0 falls into default and is ignored, so after a parse error only the
					// countdown closes the screen.
					msgInner.what = 0;
					msgInner.obj = new HttpResultDomain(0, "数据获取失败");
					sendMessage(msgInner);
				}
			} else {
				// 无广告存在
				activity.countdown = 0;
				// With countdown forced to 0, this tick makes CountdownHandler finish the screen
				// at once rather than waiting out the count.
				activity.mHandler.sendEmptyMessage(1);
			}
			break;
		default:
			break;
		}
	}

}
