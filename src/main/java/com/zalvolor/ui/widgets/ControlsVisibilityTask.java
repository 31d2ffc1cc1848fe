/*
 * Shows or hides the camera screen's control buttons in one pass, finding each by id in the given
 * Activity. It changes view visibility, so it has to run on the UI thread.
 */
package com.zalvolor.ui.widgets;

import android.app.Activity;
import android.view.View;

import com.zalvolor.R;

final class ControlsVisibilityTask implements Runnable {

  final CameraPreview preview;
  private final Activity activity;
  private final boolean visible;

  ControlsVisibilityTask(CameraPreview preview, boolean visible, Activity activity)
  {
    this.preview = preview;
    this.visible = visible;
    this.activity = activity;
  }

  @Override
  public void run()
  {
    // 0 and 8 are View.VISIBLE and View.GONE.
    int visibility;
    if (this.visible)
      visibility = 0;
    else
      visibility = 8;
    View switchCameraView = this.activity.findViewById(R.id.switch_camera);
    View switchVideoView = this.activity.findViewById(R.id.switch_video);
    View flashView = this.activity.findViewById(R.id.flash);
    View focusModeView = this.activity.findViewById(R.id.focus_mode);
    View exposureView = this.activity.findViewById(R.id.exposure);
    switchCameraView.setVisibility(visibility);
    // Only the switch-camera button changes every time. The others change only when the preview
    // supports them: not in video mode, a list of flash or focus values, or exposures outside
    // video mode. Otherwise they keep their current visibility.
    if (!this.preview.isVideo)
      switchVideoView.setVisibility(visibility);
    if (this.preview.supportedFlashValues != null)
      flashView.setVisibility(visibility);
    if (this.preview.supportedFocusValues != null)
      focusModeView.setVisibility(visibility);
    if ((this.preview.exposures != null) && (!this.preview.isVideo))
      exposureView.setVisibility(visibility);
  }
}
