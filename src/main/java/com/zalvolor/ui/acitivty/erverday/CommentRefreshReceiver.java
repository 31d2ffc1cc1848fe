/*
 * Receives a broadcast, logs a warning tagged with the Chinese for "comment", and then posts a
 * CommentRefreshRunnable to the activity's mHandler. That way the WebView call and the detail
 * reload run on the handler's thread rather than inside onReceive.
 */
package com.zalvolor.ui.acitivty.erverday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvolor.bean.Logger;

public final class CommentRefreshReceiver extends BroadcastReceiver
{
  final EveryDayActivity activity;

  public CommentRefreshReceiver(EveryDayActivity paramEveryDayActivity)
  {
    this.activity = paramEveryDayActivity;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    Logger.warn("评论", "成功了");
    this.activity.mHandler.post(new CommentRefreshRunnable(this));
  }
}
