package com.zalvolor.ui.acitivty.erverday;

import android.os.Handler;
import android.os.Message;

/**
 * Keeps a reference to EveryDayActivity but handles no messages itself; handleMessage only passes
 * each message to the Handler default.
 */
final class EveryDayUiHandler extends Handler
{
  final EveryDayActivity activity;

  EveryDayUiHandler(EveryDayActivity paramEveryDayActivity)
  {
    this.activity = paramEveryDayActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
  }
}
