/*
 * Shows a toast telling the user that binding succeeded, using the stored activity's context each
 * time run is called.
 */
package com.zalvolor.ui.acitivty;

import android.widget.Toast;

final class BindSuccessToaster implements Runnable
{
  final AccountManageActivity activity;

  BindSuccessToaster(AccountManageActivity paramAccountManageActivity)
  {
    this.activity = paramAccountManageActivity;
  }

  @Override
  public final void run()
  {
    Toast.makeText(this.activity.mContext, "绑定成功...", 0).show();
  }
}
