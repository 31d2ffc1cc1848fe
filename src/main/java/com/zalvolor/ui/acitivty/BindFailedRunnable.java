package com.zalvolor.ui.acitivty;

import android.widget.Toast;

/**
 * Shows a short toast through the activity's mContext, saying that binding failed. A duration of 0
 * is LENGTH_SHORT.
 */
final class BindFailedRunnable
  implements Runnable
{
  final AccountManageActivity activity;

  BindFailedRunnable(AccountManageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    Toast.makeText(this.activity.mContext, "绑定失败...", 0).show();
  }
}
