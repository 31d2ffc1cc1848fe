/*
 * Posted after a like request succeeds, it tells the page script loveIt or unLoveIt, depending on
 * the like count. It then flips that count between 0 and 1, so the next like request sends the
 * opposite type.
 */
package com.zalvolor.ui.acitivty.erverday;

final class LikeStateRunnable
  implements Runnable
{
  final EveryDayLoaderCallbacks callbacks;

  LikeStateRunnable(EveryDayLoaderCallbacks paramEveryDayLoaderCallbacks)
  {
    this.callbacks = paramEveryDayLoaderCallbacks;
  }

  @Override
  public final void run()
  {
    if (this.callbacks.activity.item.getLikeCount() == 0)
      this.callbacks.activity.webView.loadUrl("javascript:Html5CallBack.loveIt()");
    else
      this.callbacks.activity.webView.loadUrl("javascript:Html5CallBack.unLoveIt()");
    // Any nonzero count becomes 0, so a count of 3 would also flip to 0.
    this.callbacks.activity.item.setLikeCount(this.callbacks.activity.item.getLikeCount() == 0 ? 1 : 0);
  }
}
