/*
 * Closes the CommentActivity it was built with by calling finish() on click.
 */
package com.zalvolor.ui.acitivty.erverday;

import android.view.View;

final class FinishClickListener
  implements View.OnClickListener
{
  final CommentActivity activity;

  FinishClickListener(CommentActivity paramCommentActivity)
  {
    this.activity = paramCommentActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
