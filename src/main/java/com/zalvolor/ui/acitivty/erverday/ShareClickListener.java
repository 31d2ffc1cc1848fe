/*
 * On click, passes the activity's shareEntity, its context and the static
 * MainTabhostActivity.shareType to ShareUtil.share. shareEntity is rebuilt by fillShareEntity when
 * the album data is parsed.
 */
package com.zalvolor.ui.acitivty.erverday;

import android.view.View;

import com.zalvolor.share.ShareUtil;
import com.zalvolor.ui.acitivty.tabhost.MainTabhostActivity;

final class ShareClickListener
  implements View.OnClickListener
{
  final CommentActivity activity;

  ShareClickListener(CommentActivity paramCommentActivity)
  {
    this.activity = paramCommentActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    ShareUtil.share(this.activity.shareEntity, this.activity.mContext, MainTabhostActivity.shareType);
  }
}
