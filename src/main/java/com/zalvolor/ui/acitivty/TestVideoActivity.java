/*
 * Hosts a WebView that plays a test video page. onCreate looks up the full-screen and main
 * containers and the WebView. It turns on JavaScript, automatic window opening, plugins, file
 * access and overview mode. It installs VideoChromeClient and LoggingWebViewClient, passing each
 * this activity. It enables hardware acceleration when the SDK level is 14 or higher. Finally it
 * loads video.html from the host saved under the "ip_host" preference, or from the default host if
 * none is saved.
 */
package com.zalvolor.ui.acitivty;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zalvolor.R;
import com.zalvolor.bean.support.PreferenceUtil;

/*
 * 视频播放的测试activity
 */
public class TestVideoActivity extends Activity {

	private WebView webView;
	static public int getSdkVersion() {
	        int sdkVersion = 0;
	        try {
	            // Build.VERSION.SDK is a string. If it is not numeric, the stack trace is printed
	            // and the method returns 0, which keeps hardware acceleration off.
	            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
	        } catch (NumberFormatException e) {
	            e.printStackTrace();
	        }
	        return sdkVersion;
	}
	FrameLayout fullscreenContainer;
	FrameLayout mainContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_video);
        fullscreenContainer = (FrameLayout) findViewById(R.id.fullscreen_custom_content);
        mainContainer = (FrameLayout) findViewById(R.id.main_content);
        // All settings and both clients are applied before loadUrl, so the very first page load
        // already uses them.
        webView = (WebView) findViewById(R.id.webview_player);
        WebSettings setting = webView.getSettings();
        //webview支持Js脚本，并且允许Js自动打开窗口
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        //视频全屏的时候，需要使用系统的多媒体设定这两个参数
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setAllowFileAccess(true);
        //过载屏幕，使得播放视频的画面能够足够大
        setting.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new VideoChromeClient(this));
        webView.setWebViewClient( new LoggingWebViewClient(this));
        
        //API 14及以上开启硬件加速
        if (getSdkVersion()>=14) {getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 
        		WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        		}
        //直接加载页面网页; 调试选择的服务器(ip_host)上有这个页面时从那里加载
        webView.loadUrl(PreferenceUtil.getString(this, "ip_host", "http://192.168.0.203/") + "video.html");
    }

	View customView = null;

}
