/*
 * Chrome client that moves a page's full-screen video view into the activity's fullscreen
 * container and back again. onShowCustomView adds the view, hides the main container, and saves
 * the callback and the current orientation. onHideCustomView undoes this, tells the page the view
 * is hidden and reapplies the saved orientation. activity.customView serves as the shared marker
 * of whether a custom view is showing.
 */
package com.zalvolor.ui.acitivty;

import android.view.View;
import android.webkit.WebChromeClient;

final class VideoChromeClient extends WebChromeClient {

  VideoChromeClient(TestVideoActivity act) {
    activity = act;
  }

  final private TestVideoActivity activity;

  private CustomViewCallback customViewCallback;

  private int requestedOrientation = 1;

  @Override
  public void onHideCustomView() {
    this.activity.mainContainer.setVisibility(View.VISIBLE);
    // With no custom view showing, it returns before the orientation is reapplied.
    if (activity.customView == null) {
      return;
    } else {
      activity.customView.setVisibility(View.GONE);
      this.activity.fullscreenContainer.removeView(activity.customView);

      this.activity.customView = null;
      this.activity.fullscreenContainer.setVisibility(View.GONE);
      // Any exception thrown by the page's callback is swallowed.
      try {
        this.customViewCallback.onCustomViewHidden();
      } catch (Exception localException) {
      }
    }
    activity.setRequestedOrientation(requestedOrientation);
  }

  @Override
  public void onShowCustomView(View paramView, int paramInt, WebChromeClient.CustomViewCallback
    paramCustomViewCallback) {
    // A second request while a view is already showing is refused at once by reporting the new
    // view as hidden.
    if (activity.customView != null) {
      paramCustomViewCallback.onCustomViewHidden();
      return;
    }
    // Below API 14 nothing is added, but the saved orientation is still applied at the end.
    if (TestVideoActivity.getSdkVersion() < 14) {
      return;
    } else {
      this.activity.fullscreenContainer.addView(paramView);
      activity.customView = paramView;
      this.customViewCallback = paramCustomViewCallback;
      // The orientation is saved before the switch so onHideCustomView can restore it.
      this.requestedOrientation = activity.getRequestedOrientation();
      this.activity.mainContainer.setVisibility(View.INVISIBLE);
      this.activity.fullscreenContainer.setVisibility(View.VISIBLE);
      this.activity.fullscreenContainer.bringToFront();
    }
    activity.setRequestedOrientation(requestedOrientation);
  }

  @Override
  public void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback paramCustomViewCallback) {
    // Passes the saved orientation as the int argument, then also runs the default handling.
    onShowCustomView(paramView, requestedOrientation, paramCustomViewCallback);
    super.onShowCustomView(paramView, paramCustomViewCallback);
  }
  
}
