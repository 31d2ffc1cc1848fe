/*
 * Timer task that plays the default notification sound through the application context of the
 * preview's Activity.
 */
package com.zalvolor.ui.widgets;

import android.app.Activity;
import android.media.RingtoneManager;
import android.net.Uri;

import java.util.TimerTask;

final class RingtonePlayTask extends TimerTask {
	
	final CameraPreview preview;

  RingtonePlayTask(CameraPreview preview) {
    super();
    this.preview = preview;
  }

  @Override
  public void run()
  {
    try
    {
      // 2 is RingtoneManager.TYPE_NOTIFICATION. Any exception from here on, including a failed
      // cast, is swallowed.
      Uri notificationUri = RingtoneManager.getDefaultUri(2);
      RingtoneManager.getRingtone(((Activity)this.preview.getContext()).getApplicationContext(), notificationUri).play();
      return;
    }
    catch (Exception ignored)
    {
    }
  }

}
