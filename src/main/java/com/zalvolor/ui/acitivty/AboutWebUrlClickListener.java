/*
 * Opens the URL that the tx_weburl1 text view is showing when clicked. The text is read at click
 * time, and the clicked view itself is ignored.
 */
package com.zalvolor.ui.acitivty;

import android.view.View;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;

final class AboutWebUrlClickListener
  implements View.OnClickListener
{
  final AboutActivity activity;

  AboutWebUrlClickListener(AboutActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    IntentHelper.openUrl(this.activity, ((TextView)this.activity.findViewById(R.id.tx_weburl1)).getText().toString());
  }
}
