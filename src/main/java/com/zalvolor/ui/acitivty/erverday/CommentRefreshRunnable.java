/*
 * Runs when CommentRefreshReceiver posts it. It first has the page script refresh its comment
 * list, then calls the activity's loadDetail so the item data is fetched again as well.
 */
package com.zalvolor.ui.acitivty.erverday;

final class CommentRefreshRunnable
  implements Runnable
{
  final CommentRefreshReceiver receiver;

  CommentRefreshRunnable(CommentRefreshReceiver paramCommentRefreshReceiver)
  {
    this.receiver = paramCommentRefreshReceiver;
  }

  @Override
  public final void run()
  {
    this.receiver.activity.webView.loadUrl("javascript:Html5CallBack.refreshComment()");
    this.receiver.activity.loadDetail();
  }
}
