/*
 * Shows one topic as a web page inside a WebView, with buttons to like, comment, share and open
 * the topic's group. On view creation it wires the buttons, sets up the static web view and its
 * clients, loads the topic's page URL if it has one, and starts the detail loader;
 * TopicLoaderCallbacks fills the topic bean from the result, may load the page, and handles like
 * and signup replies. The progress overlay moves between loading, complete and error as page
 * progress, page errors and loader results arrive. Broadcasts, activity results and audio events
 * post runnables on mHandler that call page JavaScript or reload the view. Because the web view
 * and its clients are static, only the most recently created view is reachable through them.
 */
package com.zalvolor.ui.acitivty.list;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.ActionType;
import com.zalvolor.bean.CustomWebChromeClient;
import com.zalvolor.bean.CustomWebViewClient;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.JavascriptInterface;
import com.zalvolor.bean.PageSource;
import com.zalvolor.bean.PageStateListener;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.WebPageListener;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.domain.share.SocialShareEntity;
import com.zalvolor.entities.SocialHotItemBean;
import com.zalvolor.share.ShareUtil;
import com.zalvolor.ui.acitivty.CommentListActivity;
import com.zalvolor.ui.acitivty.TopicDetailActivity;
import com.zalvolor.ui.acitivty.WriteCommentActivity;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.base.comment.BaseCommentFragment;
import com.zalvolor.ui.acitivty.login.LoginActivity;
import com.zalvolor.ui.acitivty.social.square.SocialDetailActivity;
import com.zalvolor.ui.acitivty.tabhost.MainTabhostActivity;

public final class TopicDetailFragment<T> extends BaseCommentFragment implements OnClickListener, DownloadListener, WebPageListener, PageStateListener{
	
	// states of the progress view
	static final int loadingState = 512;
	static final int wcState = 513;
	static final int errorState = 514;
	/**
	 * Loader ids match the cases in TopicLoaderCallbacks: 1 topic detail, 2 like, 3 activity
	 * signup.
	 */
	private final int detailLoaderId = 1;
	private final int likeLoaderId = 2;
	private final int signupLoaderId = 3;
	
	/**
	 * Static so the runnables and loader callbacks can reach it without a fragment reference; each
	 * onViewCreated with a topic replaces it, and it is not cleared on destroy.
	 */
	public static WebView webView;
	public static CustomWebViewClient webViewClient;
	public static CustomWebChromeClient webChromeClient;
	/**
	 * Built only from the JSON embedded in the detail response; stays null until that arrives and
	 * is handed as is to ShareUtil.
	 */
	SocialShareEntity shareEntity;

	TopicDetailActivity topicActivity;
	protected View progressView;
	/**
	 * Topic being shown; if null at view creation the fragment removes itself. The loader
	 * callbacks overwrite its liked flag, page URL and other fields.
	 */
	SocialHotItemBean topicBean;
	CommentReceiver commentReceiver;
	View contentView;
	
	/**
	 * Set by onPageError and cleared only by a retry tap on the overlay, so later page starts keep
	 * the error showing.
	 */
	private boolean loadFailed;
	
	/**
	 * Incremented on each detail result with status 1 and reset to 0 on retry.
	 */
	int refreshCount = 0;

	public TopicDetailFragment() {
		;
	}
	
	/**
	 * Supplies the topic; the no-argument constructor leaves topicBean null, which onViewCreated
	 * treats as nothing to show.
	 */
	public TopicDetailFragment(SocialHotItemBean item){
		topicBean = item;
	}
	
	/**
	 * Created with the fragment, so it posts to the looper of the thread that constructs the
	 * fragment; used only to post runnables.
	 */
	Handler mHandler = new TopicDetailHandler(this);
	
	/**
	 * Any state except wcState shows the overlay; loading shows the spinner with loading text,
	 * error hides the spinner and shows retry text, and any other value only shows the overlay.
	 * Exceptions, such as getResources failing while detached, are caught and printed.
	 */
	final void setProgressState(int newState){
		try {
			if(progressView != null){
				progressView.setVisibility(newState == wcState ? View.GONE : View.VISIBLE);
				switch (newState) {
				case wcState:
					
					break;
				case loadingState:
					
					((TextView)progressView.findViewById(R.id.tv_message)).setText(getResources().getString(R.string.loading));
					progressView.findViewById(R.id.pb_progress).setVisibility(View.VISIBLE);
				break;
				case errorState:
					
					// The hidden spinner is what onClick checks before allowing a retry tap.
					progressView.findViewById(R.id.pb_progress).setVisibility(View.GONE);
					((TextView)progressView.findViewById(R.id.tv_message)).setText(getResources().getString(R.string.net_error_retry));
				break;
				
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One callbacks object serves all three loader ids and dispatches on the loader's id.
	 */
	protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new TopicLoaderCallbacks(this);

	/**
	 * Removes the like loader and starts a fresh detail load, whose result arrives in
	 * TopicLoaderCallbacks case 1.
	 */
	private void reloadTopic() {
		getSupportLoaderManager().destroyLoader(likeLoaderId);
		getSupportLoaderManager().restartLoader(detailLoaderId, null, loaderCallbacks);
	}

	@Override
	protected void refresh() {
		;
	}

	@Override
	public void onAction(ActionType type, final String... paras) {
		if(type == ActionType.AudioComplete){
			mHandler.post(new ClearPlayingRunnable(this));
		}else if(type == ActionType.ActivityHandler){
			if(paras != null){
				if(!GoGoApp.getInstance().isLoggedIn() || TextUtils.isEmpty(UserSession.getUserId())){
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					intent.setAction("com.zalvolor.login_default");
					startActivityForResult(intent, 3);
					return;
				}
				((BaseFragmentActivity)getActivity()).showLoading("活动报名提交中...");
				Bundle bundle = new Bundle();
				bundle.putString("id", paras[0]);
				// restartLoader makes each tap send a new signup; the Bundle carries the id that
				// onCreateLoader case 3 reads.
				getSupportLoaderManager().restartLoader(signupLoaderId, bundle, loaderCallbacks);
			}
		}
	}

	@Override
	public void onProgressChanged(int newProgress) {
		// Hides the overlay once the page reports half progress, before it has finished loading.
		if(newProgress >= 50){
			setProgressState(wcState);
		}
	}

	@Override
	public void showError(String message) {
		
	}

	@Override
	public void onPageStarted() {
		// After a failure, a new page start keeps the overlay in error state until the user
		// retries.
		if(loadFailed){
			setProgressState(errorState);
		}
	}

	@Override
	public void onPageError() {
		setProgressState(errorState);
		loadFailed = true;
	}

	@Override
	public void showEmptyView() {
		
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registered on the host activity here and unregistered from it in onDestroy.
		commentReceiver = new CommentReceiver(this);
		IntentFilter filter = new IntentFilter(" com.zalvolor.comment_scu");
		filter.addAction(" com.zalvolor.modifytopic_scu");
		getActivity().registerReceiver(commentReceiver, filter);
		// onViewCreated runs before this and has already set progressView, so this shows the
		// loading state again.
		setProgressState(loadingState);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is used by both the comment list and write-comment screens; login results
		// (3 and 4) are not handled here.
		if(resultCode == Activity.RESULT_OK && requestCode == 1){
			mHandler.post(new ReloadRunnable(this));
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_more) {
			topicActivity.getSlidingMenu().showSecondaryMenu();
		} else if (id == R.id.iv_button_menu_comment) {
			Intent intent = new Intent(topicActivity, CommentListActivity.class);
			intent.putExtra("bean", topicBean.getId());
			intent.putExtra("type", 2);
			startActivityForResult(intent, 1);
		} else if (id == R.id.iv_button_menu_back) {
			topicActivity.finish();
		}else if(id == R.id.bt_everyday_comment){
			// Login for commenting uses request code 3, login for liking uses 4.
			if(!GoGoApp.getInstance().isLoggedIn()){
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.setAction("com.zalvolor.login_default");
				startActivityForResult(intent, 3);
				return;
			}
			Intent intent = new Intent(topicActivity, WriteCommentActivity.class);
			Bundle extras = new Bundle();
			extras.putInt("type", 2);
			extras.putString("topicdes", topicBean.getTitle());
			extras.putString("id", topicBean.getId());
			intent.putExtra("data", extras);
			startActivityForResult(intent, 1);
		}else if (id == R.id.include_progress) {
			// A retry is allowed only when the spinner is hidden, that is in error state; a null
			// progressView counts as showing, so the tap does nothing.
			boolean pbShowing = progressView == null || progressView.findViewById(R.id.pb_progress).getVisibility() != View.GONE;
			if(!pbShowing){
				loadFailed = false;
				setProgressState(loadingState);
				refreshCount = 0;
				reloadTopic();
			}
		}else if(id == R.id.bt_everyday_like){
			if(!GoGoApp.getInstance().isLoggedIn()){
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.setAction("com.zalvolor.login_default");
				startActivityForResult(intent, 4);
				return;
			}
			// onCreateLoader picks like or unlike from the current liked flag; the flag flips only
			// after a successful reply.
			getSupportLoaderManager().restartLoader(likeLoaderId, null, loaderCallbacks);
		}else if(id == R.id.bt_everyday_share){
			// shareEntity is still null if the detail response carried no embedded data.
			ShareUtil.share(shareEntity, topicActivity, MainTabhostActivity.shareHandler);
		}else if(id == R.id.rel_from){
			Bundle extras = new Bundle();
			extras.putString("Title", topicBean.getGroupName());
			// The bean's int group id is sent as a string under GroupId.
			extras.putString("GroupId", String.valueOf(topicBean.getGroupId()));
			extras.putInt("type", 1);
			IntentHelper.startActivityWithData(topicActivity, extras, SocialDetailActivity.class, -1);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape hides the top and comment bars and enters full screen; portrait restores them;
		// any other orientation changes nothing.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			topicActivity.findViewById(R.id.rl_top).setVisibility(View.GONE);
			topicActivity.findViewById(R.id.rl_comment).setVisibility(View.GONE);
			ScreenUtils.enterFullScreen(topicActivity);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			topicActivity.findViewById(R.id.rl_top).setVisibility(View.VISIBLE);
			topicActivity.findViewById(R.id.rl_comment).setVisibility(View.VISIBLE);
			ScreenUtils.exitFullScreen(topicActivity);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with no parent, so layout params from container are not applied.
		contentView = inflater.inflate(R.layout.topic_detail_fregment, null);
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null when onActivityCreated never ran, in which case nothing was registered.
		if(commentReceiver != null){
			getActivity().unregisterReceiver(commentReceiver);
		}
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// A download link is handed to an ACTION_VIEW intent instead of being downloaded in the
		// web view; startActivity throws if no app handles the URI.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Null-checked because the static view is set only once a view with a topic has been
		// created.
		if (webView != null) {
			webView.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (webView != null) {
			webView.onResume();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (topicBean == null) {
			// recreated without a topic: nothing to show, so drop this copy
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			return;
		}
		// The cast requires the host activity to be TopicDetailActivity.
		topicActivity = (TopicDetailActivity)getActivity();
		view.findViewById(R.id.bt_more).setOnClickListener(this);
		view.findViewById(R.id.iv_button_menu_back).setOnClickListener(this);
		progressView = view.findViewById(R.id.include_progress);
		view.findViewById(R.id.bt_everyday_like).setOnClickListener(this);
		view.findViewById(R.id.bt_everyday_share).setOnClickListener(this);
		view.findViewById(R.id.bt_everyday_comment).setOnClickListener(this);
		view.findViewById(R.id.iv_button_menu_comment).setOnClickListener(this);
		view.findViewById(R.id.rel_from).setOnClickListener(this);
		// The group row starts hidden even though its text is set just below.
		view.findViewById(R.id.rel_from).setVisibility(View.GONE);
		((TextView)view.findViewById(R.id.topic_from)).setText(topicBean.getGroupName());
		view.findViewById(R.id.iv_button_menu_back).setOnClickListener(this);
		progressView.setOnClickListener(this);
		
		// Overwrites the static field so runnables and loader callbacks target this fragment's
		// view.
		webView = (WebView) view.findViewById(R.id.web_view);
		ScreenUtils.configureWebView(webView);
		webChromeClient = new CustomWebChromeClient(getActivity(), this);
		webViewClient = new CustomWebViewClient(this);
		webView.setWebChromeClient(webChromeClient);
		webView.setWebViewClient(webViewClient);
		// The page sees JavascriptInterface under the name MobileJavascriptInterface, built with
		// this fragment and PageSource.topic.
		webView.addJavascriptInterface(new JavascriptInterface(getActivity(), this, PageSource.topic), "MobileJavascriptInterface");
		setProgressState(loadingState);
		// Appends from=app with & when the URL already has a query, else with ?; for example a URL
		// ending in ?id=5 becomes ?id=5&from=app. With no URL, the page waits for the detail
		// result to supply one.
		if (!TextUtils.isEmpty(topicBean.getPageUrl())) {
			if (topicBean.getPageUrl().contains("?")) {
				webView.loadUrl(topicBean.getPageUrl() + "&from=app");
			} else {
				webView.loadUrl(topicBean.getPageUrl() + "?from=app");
			}
		}
		webView.setDownloadListener(this);
		progressView = view.findViewById(R.id.include_progress);
		setProgressState(loadingState);
		// The detail is fetched even when a page URL exists, for the liked state, group info and
		// share data.
		reloadTopic();
	}
	
}
