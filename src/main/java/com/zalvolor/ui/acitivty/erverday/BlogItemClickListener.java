/*
 * Opens EveryDayActivity for one blog entry when its view is tapped. The constructor captures the
 * content URL and id, and onClick packs them under "blogurl" and "id" in a Bundle sent as the
 * "data" extra. EveryDayDetailLoaderCallbacks attaches it to each row inside a "blog_lists_list"
 * group.
 */
package com.zalvolor.ui.acitivty.erverday;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class BlogItemClickListener
  implements View.OnClickListener
{
  final EveryDayDetailLoaderCallbacks callbacks;
  private final String blogUrl;
  private final String blogId;

  BlogItemClickListener(EveryDayDetailLoaderCallbacks paramEveryDayDetailLoaderCallbacks, String paramString1, String paramString2)
  {
    this.callbacks = paramEveryDayDetailLoaderCallbacks;
    this.blogUrl = paramString1;
    this.blogId = paramString2;
  }

  @Override
  public final void onClick(View paramView)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("blogurl", this.blogUrl);
    localBundle.putString("id", this.blogId);
    // The activity is started from the owning CommentActivity's context, reached through the
    // callbacks object.
    this.callbacks.activity.mContext.startActivity(new Intent(this.callbacks.activity.mContext, EveryDayActivity.class).putExtra("data", localBundle));
  }
}
