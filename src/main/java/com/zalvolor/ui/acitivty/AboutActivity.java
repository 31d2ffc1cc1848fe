/*
 * Shows the app's about screen: the back button finishes the activity, the version view shows "v"
 * plus the installed version name, and two web-link rows and a weibo row each get their own click
 * listener. When Logger.debugEnabled is set, a hidden server row is made visible with the stored
 * host and a listener that opens a server list.
 */
package com.zalvolor.ui.acitivty;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvolor.ApiUrls;
import com.zalvolor.R;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

public class AboutActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about_activity);

		this.setClickToFinish(R.id.iv_button_menu_back);

		final TextView tv_appversion = (TextView) findViewById(R.id.tx_appversion);
		tv_appversion.setText(getVersion(this));

		findViewById(R.id.tx_weburl1).setOnClickListener(
				new AboutWebUrlClickListener(this));

		findViewById(R.id.tx_weburl2).setOnClickListener(
				new AboutWebUrlClickListener2(this));

		findViewById(R.id.ly_sinaurl).setOnClickListener(new WeiboLinkClickListener(this));

		// Debug builds show the configured server host
		if (Logger.debugEnabled) {
			// Falls back to ApiUrls.apiBaseUrl when no "ip_host" preference has been saved.
			String server = PreferenceUtil.getString(mContext,
					"ip_host", ApiUrls.apiBaseUrl);
			((TextView) findViewById(R.id.tx_server)).setText(server);

			findViewById(R.id.ly_server).setOnClickListener(
					new OpenServerListListener(this));

			findViewById(R.id.ly_server).setVisibility(View.VISIBLE);
		}

	}
	
	/**
	 * Reads versionName for this package; on NameNotFoundException the trace is printed and the
	 * empty string is returned, leaving the version view blank.
	 */
	private static String getVersion(Context context) {
		String version = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			version = "v" + info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}


}
