/*
 * Opens EveryDayActivity for a top-level "blog_ids_list" entry when its row is tapped. The URL and
 * id given to the constructor are sent under "blogurl" and "id" in a Bundle passed as the "data"
 * extra, so both listeners build the same intent.
 */
package com.zalvolor.ui.acitivty.erverday;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class BlogLinkClickListener
  implements View.OnClickListener
{
  final EveryDayDetailLoaderCallbacks callbacks;
  private final String blogUrl;
  private final String blogId;

  BlogLinkClickListener(EveryDayDetailLoaderCallbacks paramEveryDayDetailLoaderCallbacks, String paramString1, String paramString2)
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
