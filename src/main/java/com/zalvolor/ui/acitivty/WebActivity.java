/*
 * Web page viewer for the URL passed in the "url" extra, with its custom chrome and view clients
 * reporting back to this activity. The loading indicator closes once progress reaches 50. Back
 * first leaves a landscape custom view, then steps back through page history, and only then falls
 * to the default handling. Turning to landscape hides the title and bottom bars and enters full
 * screen, and portrait restores them. Downloads are handed to any app that can view the link.
 */
package com.zalvolor.ui.acitivty;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.zalvolor.R;
import com.zalvolor.bean.ActionType;
import com.zalvolor.bean.CustomWebChromeClient;
import com.zalvolor.bean.CustomWebViewClient;
import com.zalvolor.bean.JavascriptInterface;
import com.zalvolor.bean.PageSource;
import com.zalvolor.bean.PageStateListener;
import com.zalvolor.bean.WebPageListener;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

public class WebActivity extends BaseFragmentActivity implements DownloadListener, WebPageListener, PageStateListener{

	WebView webView;
	String url;
	
	CustomWebChromeClient chromeClient;
	CustomWebViewClient webViewClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		webView = (WebView)findViewById(R.id.web_view);
		setClickToFinish(R.id.iv_button_menu_back);
		ScreenUtils.configureWebView(webView);
		chromeClient = new CustomWebChromeClient(this, this);
		webViewClient = new CustomWebViewClient(this);
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(webViewClient);
		// Page scripts reach the interface under the name "MobileJavascriptInterface".
		webView.addJavascriptInterface(new JavascriptInterface(this,this,PageSource.activity), "MobileJavascriptInterface");
		url = getIntent().getStringExtra("url");
		this.showLoadingWithCancel(getResources().getString(R.string.loading), true);
		webView.loadUrl(url);		
		// When recreated, the state written by onSaveInstanceState is applied to the WebView after
		// the initial load request.
		if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		}
		webView.setDownloadListener(this);
		this.findViewById(R.id.bt_web_prev).setOnClickListener(new WebBackListener(this));
		this.findViewById(R.id.bt_web_next).setOnClickListener(new WebForwardListener(this));
		this.findViewById(R.id.bt_web_fresh).setOnClickListener(new WebReloadListener(this));
	}

	@Override
	public final void onProgressChanged(int progress) {
		// Any value of 50 or more closes the loading dialog; lower values leave it open.
		if (progress >= 50)
			this.dismissLoading();
	}

	@Override
	public final void onPageStarted() {
		
	}

	@Override
	public final void onPageError() {
		
	}

    @Override  
    public void onDownloadStart(String str0, String str1, String str2,  
            String str3, long arg4) {  
        // Only the URL is used; the link is opened by an external viewer via ACTION_VIEW rather
        // than fetched here.
        Uri uri = Uri.parse(str0);  
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
        startActivity(intent);  
    }

    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // In landscape, back closes the chrome client's custom view and returns false without
        // calling super, so the default back handling is skipped.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)&& (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {  
            chromeClient.onHideCustomView();  
        return false;  
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {  
        	webView.goBack();
            return true;  
        }  
        return super.onKeyDown(keyCode, event);  
    }  

    @Override  
    protected void onSaveInstanceState(Bundle outState) {   
    	// Stores the WebView history in the bundle that onCreate later passes to restoreState.
    	webView.saveState(outState);   
    } 

    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	this.findViewById(R.id.rl_logd_title).setVisibility(View.GONE);
        	this.findViewById(R.id.ly_bottom).setVisibility(View.GONE);
			ScreenUtils.enterFullScreen(this);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        	this.findViewById(R.id.rl_logd_title).setVisibility(View.VISIBLE);
        	this.findViewById(R.id.ly_bottom).setVisibility(View.VISIBLE);
			ScreenUtils.exitFullScreen(this);
		}
	}

	@Override
	public final void onAction(ActionType type, String... params) {
		
	}
    
}
