/*
 * Turns seek bar progress into a camera zoom level. Every change, from the user or from code,
 * calls zoomTo(zoomBase + progress, false), so zoomBase 2 and progress 3 give level 5. The touch
 * start and stop callbacks do nothing.
 */
package com.zalvolor.ui.acitivty;

import android.widget.SeekBar;

final class ZoomSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  final CameraActivity activity;
  private final int zoomBase;

  ZoomSeekBarListener(CameraActivity activity, int zoomBase)
  {
    this.activity = activity;
    this.zoomBase = zoomBase;
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    this.activity.cameraController.zoomTo(this.zoomBase + progress, false);
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar)
  {
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar)
  {
  }
}
