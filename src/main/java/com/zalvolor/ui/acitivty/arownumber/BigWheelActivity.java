/*
 * Shows a web page from the "url" intent extra in a WebView, tagged with a from=app query
 * parameter. A loading dialog stays up until the page reports 50 percent progress. Pages talk back
 * through a JavaScript bridge named MobileJavascriptInterface, which calls onAction on this
 * activity. onAction either closes the screen or opens the share dialog with values the page
 * supplies.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.zalvolor.R;
import com.zalvolor.bean.ActionType;
import com.zalvolor.bean.CustomWebChromeClient;
import com.zalvolor.bean.CustomWebViewClient;
import com.zalvolor.bean.JavascriptInterface;
import com.zalvolor.bean.PageStateListener;
import com.zalvolor.bean.WebPageListener;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.domain.share.SocialShareEntity;
import com.zalvolor.share.ShareUtil;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.tabhost.MainTabhostActivity;

public class BigWheelActivity<T> extends BaseFragmentActivity implements
		WebPageListener, PageStateListener {

	String url;
	WebView webView;
	CustomWebChromeClient chromeClient;
	CustomWebViewClient webViewClient;
	public String pageTitle = "";
	public String pageTag = "";
	private SocialShareEntity shareEntity;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bigwheel_activity_layout);
		webView = (WebView) findViewById(R.id.web_view);
		// 设置屏幕适配
		ScreenUtils.configureWebView(webView);
		// 定义界面相关的处理，比如对话框
		chromeClient = new CustomWebChromeClient(this);
		// 定义跳转，加载提交的处理
		webViewClient = new CustomWebViewClient(this);
		webView.setWebChromeClient(chromeClient);
		// 设置web 页面监听，显示加载页面 和 加载错误提示
		webView.setWebViewClient(webViewClient);
		// 关闭绘制缓存
		webView.setAlwaysDrawnWithCacheEnabled(false);
		// 加入JS接口
		webView.addJavascriptInterface(new JavascriptInterface(this, this), "MobileJavascriptInterface");

		// This second setWebViewClient call replaces the CustomWebViewClient set above. Navigation
		// and load events therefore go to BigWheelWebViewClient.
		webView.setWebViewClient(new BigWheelWebViewClient(this));
		url = getIntent().getStringExtra("url");
		showLoadingWithCancel(getResources().getString(R.string.loading), true);
		// If the extra is missing or empty, no page is loaded. Otherwise the parameter is joined
		// with "&" when a query already exists: "a.html?id=1" becomes "a.html?id=1&from=app", and
		// "a.html" becomes "a.html?from=app".
		if (url != null && !TextUtils.isEmpty(url)) {
			if (url.contains("?")) {
				webView.loadUrl(url + "&from=app");
			} else {
				webView.loadUrl(url + "?from=app");
			}
		}
	}

	/**
	 * Share needs at least four params, in order title, content, share URL and image URL. Fewer
	 * are ignored without feedback, and any extras past the fourth are unused. The built entity is
	 * kept in shareEntity.
	 */
	@Override
	public final void onAction(ActionType actionType, String... params) {
		if (actionType == ActionType.ActivityClose) {
			finish();
		} else if (actionType == ActionType.ActivityShare) {
			// 弹出share框
			if (params != null && params.length >= 4) {
				String title = params[0];
				String content = params[1];
				String shareUrl = params[2];
				String imageUrl = params[3];

				shareEntity = new SocialShareEntity();
				shareEntity.setContent(content);
				shareEntity.setUrl(shareUrl);
				shareEntity.setTitle(title);
				shareEntity.setImageUrl(imageUrl);

				ShareUtil.share(shareEntity, this, MainTabhostActivity.UT);
			}
		}
	}

	@Override
	public final void onPageStarted() {
		
	}

	@Override
	public final void onProgressChanged(int newProgress) {
		// The dialog closes halfway through loading, so the page shows before it is complete. Any
		// later progress report at or above 50 calls dismissLoading again.
		if (newProgress >= 50) {
			dismissLoading();
		}
	}

	@Override
	public final void onPageError() {
		
	}

}
