/*
 * Timer task that cancels the preview's pendingTimerTask, if one is set, and then calls
 * onTimerElapsed on the timer's thread.
 */
package com.zalvolor.ui.widgets;

import java.util.TimerTask;

final class FocusResetTask extends TimerTask {

  final CameraPreview preview;

  FocusResetTask(CameraPreview preview) {
    super();
    this.preview = preview;
  }

  @Override
  public void run()
  {
    if (preview.pendingTimerTask != null)
      preview.pendingTimerTask.cancel();
    preview.onTimerElapsed();
  }
}
