/*
 * Calls the page's Html5CallBack.clearPlayingStatus() in EveryDayActivity's WebView through a
 * javascript: URL; run it on the UI thread.
 */
package com.zalvolor.ui.acitivty.erverday;

final class ClearPlayingRunnable
  implements Runnable
{
  final EveryDayActivity activity;

  ClearPlayingRunnable(EveryDayActivity paramEveryDayActivity)
  {
    this.activity = paramEveryDayActivity;
  }

  @Override
  public final void run()
  {
    this.activity.webView.loadUrl("javascript:Html5CallBack.clearPlayingStatus()");
  }
}
