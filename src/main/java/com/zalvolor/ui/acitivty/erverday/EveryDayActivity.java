/*
 * Detail screen that loads the "blogurl" page in a WebView under a bottom bar of like,
 * comment-count, write-comment and share buttons, shown per the "pid" page type. Three loader ids
 * share one callbacks object: 1 loads the detail, 2 is restarted for the like button, and 3
 * submits an activity sign-up. `loadDetail` and `refreshLikeState` each destroy the other's loader
 * before restarting their own. Actions that need a login open LoginActivity with request code 3 or
 * 4, and only an OK result for 4 re-runs the like request. A progress overlay moves between
 * loading, hidden and tap-to-retry error states.
 */
package com.zalvolor.ui.acitivty.erverday;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.util.Log;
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
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.WebPageListener;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.domain.share.SocialShareEntity;
import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.entities.PicBean;
import com.zalvolor.share.ShareUtil;
import com.zalvolor.ui.acitivty.CommentListActivity;
import com.zalvolor.ui.acitivty.WriteCommentActivity;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;
import com.zalvolor.ui.acitivty.tabhost.MainTabhostActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EveryDayActivity<T> extends BaseFragmentActivity implements View.OnClickListener, DownloadListener, WebPageListener, PageStateListener {
	
	
    WebView webView;
    CustomWebChromeClient chromeHandler;
    CustomWebViewClient webViewHandler;
    
    CommentRefreshReceiver commentReceiver;
    
    protected View progressView;

    EveryDayItemBean item;
    
    SocialShareEntity shareEntity;
    
    /**
     * Set by `onPageError` and not reset in this class. While it is set, each `onPageStarted` puts
     * the overlay into the error state.
     */
    private boolean errorShown;
    
    Handler handler = new EveryDayUiHandler(this);

    /**
     * Loader ids: 1 is the detail, 2 the like request, 3 the sign-up. All three go through
     * `loaderCallbacks`.
     */
    private final int loaderIdComment = 3;

    private final int loaderIdDetail = 1;
    
    private final int loaderIdLike = 2;
    
    /**
     * The default of 6 is overwritten from "pid" in onCreate. Page types 256 and 6 choose
     * different bar layouts and request types.
     */
    int pageType = 6;

    int loadState = 0;
    
    String contentId = null;
    
    Handler mHandler = new EveryDayHandler(this);
    
    String blogUrl;
    
    // Fills the like/comment views and the share entity from the loaded item
    static void updateItemViews(EveryDayActivity<?> activity) {
        if (activity.item != null) {
            // Only a like count of exactly 1 switches the like button's background. Any other
            // value leaves the background unchanged.
            if (activity.item.getLikeCount() == 1) {
                activity.findViewById(R.id.bt_everyday_like).setBackgroundResource(R.drawable.ic_button_like_);
            }
            ((TextView) activity.findViewById(R.id.iv_button_menu_comment)).setText(String.valueOf(activity.item.getCommentCount()));
            activity.shareEntity = new SocialShareEntity();
            activity.shareEntity.setContent(activity.item.getSubject());
            // For the share image, the item's own img is preferred, then the url of its first
            // picture. If neither exists, no image is set.
            if (activity.item.getImg() != null && !activity.item.getImg().equals("")) {
                activity.shareEntity.setImageUrl(activity.item.getImg());
            } else if (activity.item.getPictures() != null && activity.item.getPictures().size() > 0) {
                activity.shareEntity.setImageUrl(((PicBean) activity.item.getPictures().get(0)).url);
            }
            // The item's share url is used unless it is null or empty. In that case `blogUrl` is
            // shared instead.
            activity.shareEntity.setUrl(activity.item.getShareUrl() != null && !activity.item.getShareUrl().equals("") ? activity.item.getShareUrl() : activity.blogUrl);
            activity.shareEntity.setTitle(activity.item.getTitle());
        }
    }
    
    /**
     * Drops the detail loader so that only the like request runs. `loadDetail` does the reverse.
     */
    private void refreshLikeState() {
        this.getSupportLoaderManager().destroyLoader(loaderIdDetail);
        this.getSupportLoaderManager().restartLoader(loaderIdLike, null, loaderCallbacks);
    }
    
    @Override
    public final void onAction(final ActionType actionType, final String... args)
    {
        // The cleanup runnable is posted to `mHandler` rather than run inline, so it executes
        // later from that handler's queue.
        if (actionType == ActionType.AudioComplete)
        {
            mHandler.post(new ClearPlayingRunnable(this));
        }
        else if (actionType == ActionType.ActivityHandler && args!=null)
        {
            // Sign-up needs both a logged-in app and a non-empty token, and `args[0]` becomes the
            // "id" for loader 3. Otherwise login opens with code 3, which `onActivityResult`
            // ignores.
            if (GoGoApp.getInstance().isLoggedIn() && !TextUtils.isEmpty(UserSession.getToken()))
            {
                this.showLoadingWithCancel("活动报名提交中...", true);
                Bundle bundle = new Bundle();
                bundle.putString("id", args[0]);
                this.getSupportLoaderManager().restartLoader(loaderIdComment, bundle, loaderCallbacks);
            }
            else
            {
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.setAction("com.zalvolor.login_default");
                this.startActivityForResult(intent, 3);
            }
        }
    }
    
    @SuppressWarnings("unchecked")
	protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new EveryDayLoaderCallbacks(this);
	
	@Override
	public final void onProgressChanged(final int paramInt) {
        // The overlay is hidden once progress reaches 70, before the page has fully finished.
        if (paramInt >= 70) {
            setProgressState(1);
        }
    }
	
	@Override
    protected final void setProgressState(final int paramInt) {
        // 8 is GONE and 0 is VISIBLE. State 1 hides the overlay. State 0 shows the spinner with
        // the loading text, and -1 hides the spinner and shows the retry text. Without an overlay,
        // nothing happens.
        if (progressView != null) {
        	progressView.setVisibility(paramInt == 1 ? 8 : 0);
            if (paramInt != 1) {
                if (paramInt == 0) {
                	((TextView)progressView.findViewById(R.id.tv_message)).setText(getResources().getString(R.string.loading));
                	progressView.findViewById(R.id.pb_progress).setVisibility(0);
                } else if (paramInt == -1) {
                	progressView.findViewById(R.id.pb_progress).setVisibility(8);
                	((TextView)progressView.findViewById(R.id.tv_message)).setText(getResources().getString(R.string.net_error_retry));
                }
            }
        }
    }
	
	@Override
	public final void onPageStarted (){
		if (this.errorShown) {
            setProgressState(-1);
        }
	};
	
	@Override
	public final void onPageError() {
        setProgressState(-1);
        this.errorShown = true;
	};
	
	/**
	 * Destroys the like loader, then restarts the detail loader, which discards any detail result
	 * still in flight.
	 */
	public final void loadDetail() {
		this.getSupportLoaderManager().destroyLoader(loaderIdLike);
		this.getSupportLoaderManager().restartLoader(loaderIdDetail, null, loaderCallbacks);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful login with code 4, from the like button, re-runs the like request.
		// Cancelled results and code 3 are left alone.
		if (resultCode != RESULT_OK) {

		} else if (4 == requestCode) {
			this.refreshLikeState();
		}
	}

	@Override
	public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_button_menu_comment) {
			Intent intent = new Intent(mContext, CommentListActivity.class);
			intent.putExtra("bean", contentId);
			// The comment list gets type 3 for page type 256 and type 1 for every other type.
			if(pageType == 256){
				intent.putExtra("type", 3);
			}else{
				intent.putExtra("type", 1);
			}
			this.startActivityForResult(intent, 1);
        } 
        else if (id == R.id.include_progress) {
        	// `flag` is true when there is no overlay or its spinner is showing. A retry therefore
        	// runs only after state -1 has set the spinner to GONE.
        	boolean flag = progressView==null ? true : progressView.findViewById(R.id.pb_progress).getVisibility()!=View.GONE ;
            if (!flag) {
            	this.setProgressState(0);
            	loadState = 0;
            	// Uses the same from=app url rule as onCreate.
            	if (!TextUtils.isEmpty(blogUrl)) {
    	        	if (blogUrl.contains("?")) {
    	        		webView.loadUrl(blogUrl+"&from=app");
    	        	} else {
    	        		webView.loadUrl(blogUrl+"?from=app");
    				}
    				
    			}
        		loadDetail();
    		} 
        }
        else if (id == R.id.bt_everyday_like) {
        	// Logged-out users are sent to login with code 4. An OK result then runs
        	// `refreshLikeState` through `onActivityResult`.
        	if (!GoGoApp.getInstance().isLoggedIn()) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.setAction("com.zalvolor.login_default");
				this.startActivityForResult(intent, 4);
			}else{this.refreshLikeState();}
        } else
        if (id == R.id.bt_everyday_share) {
            // Shares the entity that `updateItemViews` last built.
            ShareUtil.share(shareEntity, mContext, MainTabhostActivity.shareService);
        } else if (id == R.id.bt_everyday_comment) {
        	if (!GoGoApp.getInstance().isLoggedIn()) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.setAction("com.zalvolor.login_default");
				this.startActivityForResult(intent, 3);
			}else{
				Intent i = new Intent(mContext, WriteCommentActivity.class);
				Bundle bundle=new Bundle();
				// Write-comment uses type 4 for page type 256 and type 1 otherwise, which differs
				// from the list's 3/1 pairing.
				if (pageType == 256) {
					bundle.putInt("type", 4);
				}else {
					bundle.putInt("type", 1);	
				}
				bundle.putString("id", contentId);
				i.putExtra("data", bundle);
				this.startActivityForResult(i, 1);
			}
			
        }
	}

	@Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation 2 is landscape: the comment bar is hidden and the screen goes full screen.
        // Orientation 1 is portrait: the bar is shown again and full screen is left.
        if (getResources().getConfiguration().orientation == 2) {
        	findViewById(R.id.rl_comment).setVisibility(8);
            ScreenUtils.enterFullScreen(this);
        } else if (getResources().getConfiguration().orientation == 1) {
        	findViewById(R.id.rl_comment).setVisibility(0);
            ScreenUtils.exitFullScreen(this);
        }
    }
	
	@Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Both extras are optional. Without "blogurl" no page is loaded, and without "id"
        // `contentId` stays null.
        Bundle d = getIntent().getBundleExtra("data");
        if (d != null) {
        	if (d.containsKey("blogurl")) {
        		blogUrl = d.getString("blogurl");
			}
        	
        	if (d.containsKey("id")) {
        		contentId = d.getString("id");
			}
        }
        
		// The receiver is registered here and unregistered in onDestroy.
		commentReceiver=new CommentRefreshReceiver(this);
		IntentFilter intentFilter=new IntentFilter(" com.zalvolor.comment_scu");
		this.registerReceiver(commentReceiver, intentFilter);
        setContentView(R.layout.eryday_detail_activity);
        
        // A missing "pid" reads as 0, which falls to the last branch and shows the comment count
        // and the bar.
        pageType = d.getInt("pid");
        
        // Type 256 hides like, makes the comment count invisible, shows write-comment only when
        // "comEnable" is true, and shows share. Type 6 hides like, the count and write-comment.
        if (pageType == 256) {
        	findViewById(R.id.bt_everyday_like).setVisibility(View.GONE);
        	findViewById(R.id.rl_comment).setVisibility(View.VISIBLE);
        	findViewById(R.id.iv_button_menu_comment).setVisibility(View.INVISIBLE);
        	if (d.getBoolean("comEnable")) {
        		findViewById(R.id.bt_everyday_comment).setVisibility(View.VISIBLE);
				findViewById(R.id.bt_everyday_like).setVisibility(View.GONE);
			}else{
				findViewById(R.id.bt_everyday_comment).setVisibility(View.GONE);
				findViewById(R.id.bt_everyday_like).setVisibility(View.GONE);
			}
        	findViewById(R.id.bt_everyday_share).setVisibility(View.VISIBLE);
        	
		} else if (pageType == 6){
			findViewById(R.id.bt_everyday_like).setVisibility(View.GONE);
			findViewById(R.id.iv_button_menu_comment).setVisibility(View.INVISIBLE);
			findViewById(R.id.bt_everyday_comment).setVisibility(View.GONE);
		}
		else {
			findViewById(R.id.iv_button_menu_comment).setVisibility(View.VISIBLE);
			findViewById(R.id.rl_comment).setVisibility(View.VISIBLE);
		}
        
        progressView = findViewById(R.id.include_progress);
        
        findViewById(R.id.iv_button_menu_comment).setOnClickListener(this);
        findViewById(R.id.bt_everyday_like).setOnClickListener(this);
        findViewById(R.id.bt_everyday_share).setOnClickListener(this);
        findViewById(R.id.bt_everyday_comment).setOnClickListener(this);
        progressView.setOnClickListener(this);
        // The overlay starts in the loading state and stays there until progress reaches 70 or an
        // error is reported.
        setProgressState(0);
        
        webView = ((WebView)findViewById(R.id.web_view));
		ScreenUtils.configureWebView(webView);
        
        chromeHandler = new CustomWebChromeClient(this, this);
        webViewHandler = new CustomWebViewClient(this);
        webView.setWebChromeClient(chromeHandler);
        webView.setWebViewClient(webViewHandler);
        // Page script sees this bridge as MobileJavascriptInterface. Its page source is activity
        // for type 256 and everday for every other type.
        webView.addJavascriptInterface(
        		new JavascriptInterface(this, this, pageType == 256 ? PageSource.activity : PageSource.everday),
        		"MobileJavascriptInterface");
        
        if (!TextUtils.isEmpty(blogUrl)) {
        	// Adds a from=app marker: "a?x=1" becomes "a?x=1&from=app", while "a" becomes
        	// "a?from=app".
        	if (blogUrl.contains("?")) {
        		webView.loadUrl(blogUrl+"&from=app");
        	} else {
        		webView.loadUrl(blogUrl+"?from=app");
			}
			
		}
        // On recreation, the saved WebView state is restored after the fresh load has been issued.
        if (bundle != null)
            webView.restoreState(bundle);
        webView.setDownloadListener(this);
        
        // The detail is requested on every creation, alongside the web page load.
        loadDetail();
        this.setClickToFinish(R.id.iv_button_menu_back);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (commentReceiver != null) {
			this.unregisterReceiver(commentReceiver);
		}
	}
    
	@Override
    public void onDownloadStart(final String url, final String userAgent,
    		final String contentDisposition, final String mimetype, final long contentLength) {
        // Downloads are handed to whichever app handles ACTION_VIEW for the url.
        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        startActivity(intent);
    }
	

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // 4 is the back key. In landscape it hides the custom view and returns false, skipping
        // default handling. Otherwise it steps back through web history when it can, and if not,
        // falls to the default handling.
        if (event.getKeyCode() == 4) {
        	if (getResources().getConfiguration().orientation == 2) {
        		chromeHandler.onHideCustomView();
				return false;
				
			}else if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
        	// From API 11, WebView.onPause is public. Older versions pause the process-wide timers
        	// and call onPause reflectively, only logging if the call fails.
        	if (Build.VERSION.SDK_INT >= 11){
 	           webView.onPause();
            }
 	        else {
 	        	webView.pauseTimers();
				if (webView != null) {
					Method localMethod;
					try {
						localMethod = WebView.class
								.getMethod("onPause");
						localMethod.invoke(webView);
					} catch (NoSuchMethodException e) {
						Log.i("No such method: " + "onPause", e.toString());
					} catch (IllegalAccessException e) {
						Log.i("Illegal Access: " + "onPause", e.toString());
					} catch (InvocationTargetException e) {
						Log.d("Invocation Target Exception: " + "onPause",
								e.toString());
					}
				}
 	        }
        }
    }
	
	@Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
 	        // Mirrors onPause: from API 11 the view is resumed, and older versions resume the
 	        // process-wide timers.
 	        if (Build.VERSION.SDK_INT >= 11){
 	           webView.onResume();
 	        }
 	        else
 	        	webView.resumeTimers();
        }
    }
    
    @Override
    protected void onSaveInstanceState(final Bundle bundle) {
        // Saves the WebView state into the bundle that onCreate later passes to `restoreState`.
        webView.saveState(bundle);
    }
}
