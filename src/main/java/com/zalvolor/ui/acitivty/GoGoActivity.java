/*
 * Shows an activity page or life article in a WebView with a bottom bar for like, comment count,
 * share and sign-up or commenting. The page URL comes from the launch extras, while detail, like
 * and sign-up requests run as loaders 1, 2 and 3 through one callbacks object; once the detail
 * arrives, getTags updates the bar and builds the share entity. A progress overlay tracks load
 * state and doubles as a retry button after errors, and login is requested before like, comment or
 * sign-up.
 */
package com.zalvolor.ui.acitivty;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.ActionType;
import com.zalvolor.bean.CustomWebChromeClient;
import com.zalvolor.bean.CustomWebViewClient;
import com.zalvolor.bean.JavascriptInterface;
import com.zalvolor.bean.PageSource;
import com.zalvolor.bean.PageStateListener;
import com.zalvolor.bean.WebPageListener;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.domain.share.SocialShareEntity;
import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.share.ShareUtil;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;
import com.zalvolor.ui.acitivty.tabhost.MainTabhostActivity;

/**
 * 活动页和生活文章页: 网页, 详情(喜欢, 评论数, 分享), 报名, 评论.
 * extra "data": pid (256 活动), id, blogurl, comEnable.
 */
public class GoGoActivity extends BaseFragmentActivity implements View.OnClickListener, DownloadListener,
		WebPageListener, PageStateListener {

	/**
	 * 256 marks an activity page; any other value, including the 0 left when extras are missing,
	 * is handled as an article.
	 */
	int contentType;

	String contentId;

	EveryDayItemBean everyDayItem;

	String pageUrl;

	WebView webView;

	// 详情每成功一次加一
	int loadCount;

	Handler mHandler = new GoGoActivityHandler(this);

	Handler uiHandler = new GoGoActivitySecondaryHandler(this);

	private CommentReceiver commentReceiver;

	private CustomWebChromeClient chromeClient;

	private View progressView;

	/**
	 * Set on a WebView error and cleared only by the retry click, so later page starts keep
	 * showing the error state.
	 */
	private boolean errorShown;

	private SocialShareEntity shareEntity;

	private final LoaderManager.LoaderCallbacks loaderCallbacks = new EveryDayLoaderCallbacks(this);

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Bundle d = getIntent().getBundleExtra("data");
		if (d != null) {
			contentType = d.getInt("pid");
			contentId = d.getString("id");
			pageUrl = d.getString("blogurl");
		}
		setContentView(R.layout.eryday_detail_activity);

		// Activities hide the like button and comment-list icon, and their comment button follows
		// comEnable; contentType can only be 256 when the bundle was read, so d is non-null here.
		findViewById(R.id.bt_everyday_like).setVisibility(contentType == 256 ? View.GONE : View.VISIBLE);
		findViewById(R.id.rl_comment).setVisibility(View.VISIBLE);
		if (contentType == 256) {
			findViewById(R.id.iv_button_menu_comment).setVisibility(View.INVISIBLE);
			findViewById(R.id.bt_everyday_comment).setVisibility(
					d.getBoolean("comEnable") ? View.VISIBLE : View.GONE);
		}
		progressView = findViewById(R.id.include_progress);
		findViewById(R.id.iv_button_menu_comment).setOnClickListener(this);
		findViewById(R.id.bt_everyday_like).setOnClickListener(this);
		findViewById(R.id.bt_everyday_share).setOnClickListener(this);
		findViewById(R.id.bt_everyday_comment).setOnClickListener(this);
		progressView.setOnClickListener(this);
		// State 0: overlay visible with spinner and loading text.
		setProgressState(0);

		webView = (WebView) findViewById(R.id.web_view);
		ScreenUtils.configureWebView(webView);
		chromeClient = new CustomWebChromeClient(this, this);
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(new CustomWebViewClient(this));
		webView.addJavascriptInterface(new JavascriptInterface(this, this,
				contentType == 256 ? PageSource.activity : PageSource.everday), "MobileJavascriptInterface");
		webView.setDownloadListener(this);
		loadPage();

		commentReceiver = new CommentReceiver(this);
		registerReceiver(commentReceiver, new IntentFilter(" com.zalvolor.comment_scu"));
		getSupportLoaderManager().restartLoader(1, null, loaderCallbacks);
		setClickToFinish(R.id.iv_button_menu_back);
	}

	private void loadPage() {
		if (!TextUtils.isEmpty(pageUrl)) {
			// Marks the request as coming from the app: "a.html" becomes "a.html?from=app" and
			// "a.html?x=1" becomes "a.html?x=1&from=app"; an empty URL loads nothing.
			webView.loadUrl(pageUrl + (pageUrl.contains("?") ? "&from=app" : "?from=app"));
		}
	}

	/**
	 * 详情到达后: 喜欢状态, 评论数和分享内容.
	 */
	final void getTags() {
		// Expects everyDayItem to be set already; a like count of 1 picks the filled like icon.
		findViewById(R.id.bt_everyday_like).setBackgroundResource(
				everyDayItem.getLikeCount() == 1 ? R.drawable.ic_button_like_ : R.drawable.ic_button_like);
		((TextView) findViewById(R.id.iv_button_menu_comment)).setText(String.valueOf(everyDayItem.getCommentCount()));
		shareEntity = new SocialShareEntity();
		shareEntity.setTitle(everyDayItem.getTitle());
		shareEntity.setContent(everyDayItem.getSubject());
		// The share image falls back from img to the first picture, and the share URL falls back
		// to the page URL.
		if (!TextUtils.isEmpty(everyDayItem.getImg())) {
			shareEntity.setImageUrl(everyDayItem.getImg());
		} else if (everyDayItem.getPictures() != null && !everyDayItem.getPictures().isEmpty()) {
			shareEntity.setImageUrl(everyDayItem.getPictures().get(0).url);
		}
		shareEntity.setUrl(TextUtils.isEmpty(everyDayItem.getShareUrl()) ? pageUrl : everyDayItem.getShareUrl());
	}

	/**
	 * 新评论已发表: 重新取详情, 评论数随之更新.
	 */
	final void onCommentRefreshed() {
		getSupportLoaderManager().restartLoader(1, null, loaderCallbacks);
	}

	@Override
	public final void setProgressState(int state) {
		// State 1 hides the overlay; -1 shows it without spinner and with the retry text; any
		// other value shows spinner and loading text.
		progressView.setVisibility(state == 1 ? View.GONE : View.VISIBLE);
		progressView.findViewById(R.id.pb_progress).setVisibility(state == -1 ? View.GONE : View.VISIBLE);
		((TextView) progressView.findViewById(R.id.tv_message)).setText(
				state == -1 ? R.string.net_error_retry : R.string.loading);
	}

	@Override
	public final void onAction(ActionType actionType, String... args) {
		if (actionType == ActionType.AudioComplete) {
			mHandler.post(new ClearPlayingStatusTask(this));
		} else if (actionType == ActionType.ActivityHandler && args != null) {
			// Sign-up needs both a login and a stored token; the first argument from the page is
			// the id handed to loader 3.
			if (GoGoApp.getInstance().isLoggedIn() && !TextUtils.isEmpty(UserSession.getToken())) {
				showLoadingWithCancel("活动报名提交中...", true);
				Bundle bundle = new Bundle();
				bundle.putString("id", args[0]);
				getSupportLoaderManager().restartLoader(3, bundle, loaderCallbacks);
			} else {
				openLogin(3);
			}
		}
	}

	private void openLogin(int requestCode) {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.setAction("com.zalvolor.login_default");
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_button_menu_comment) {
			Intent intent = new Intent(this, CommentListActivity.class);
			intent.putExtra("bean", contentId);
			// The comment list gets type 3 for activities and 1 for articles, while the comment
			// writer below uses 4 and 1.
			intent.putExtra("type", contentType == 256 ? 3 : 1);
			startActivityForResult(intent, 1);
		} else if (id == R.id.include_progress) {
			// Acts only in the error state, when the spinner is hidden; resetting errorShown and
			// loadCount before reloading keeps onPageStarted from showing the error again.
			if (progressView.findViewById(R.id.pb_progress).getVisibility() == View.GONE) {
				setProgressState(0);
				errorShown = false;
				loadCount = 0;
				loadPage();
				getSupportLoaderManager().restartLoader(1, null, loaderCallbacks);
			}
		} else if (id == R.id.bt_everyday_like) {
			if (!GoGoApp.getInstance().isLoggedIn()) {
				openLogin(4);
			} else if (everyDayItem != null) {
				getSupportLoaderManager().restartLoader(2, null, loaderCallbacks);
			}
		} else if (id == R.id.bt_everyday_share) {
			ShareUtil.share(shareEntity, this, MainTabhostActivity.shareService);
		} else if (id == R.id.bt_everyday_comment) {
			if (!GoGoApp.getInstance().isLoggedIn()) {
				openLogin(3);
			} else {
				Intent intent = new Intent(this, WriteCommentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type", contentType == 256 ? 4 : 1);
				bundle.putString("id", contentId);
				intent.putExtra("data", bundle);
				startActivityForResult(intent, 1);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the login started from the like button (request 4) resumes its action after
		// success; request 3 logins resume nothing.
		if (resultCode == RESULT_OK && requestCode == 4 && everyDayItem != null) {
			getSupportLoaderManager().restartLoader(2, null, loaderCallbacks);
		}
	}

	@Override
	public final void onProgressChanged(int progress) {
		// The overlay is hidden once the page reaches 70% rather than waiting for completion.
		if (progress >= 70) {
			setProgressState(1);
		}
	}

	@Override
	public final void onPageStarted() {
		if (errorShown) {
			setProgressState(-1);
		}
	}

	@Override
	public final void onPageError() {
		setProgressState(-1);
		errorShown = true;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		// Downloads go to whatever app handles the URL instead of loading in the WebView.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
		// Landscape hides the comment bar and goes full screen; portrait restores both.
		findViewById(R.id.rl_comment).setVisibility(landscape ? View.GONE : View.VISIBLE);
		if (landscape) {
			ScreenUtils.enterFullScreen(this);
		} else {
			ScreenUtils.exitFullScreen(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView history before leaving the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(commentReceiver);
	}
}
