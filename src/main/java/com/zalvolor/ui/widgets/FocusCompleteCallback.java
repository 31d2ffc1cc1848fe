/*
 * Autofocus callback that logs whether focus succeeded, then calls
 * CameraPreview.onAutoFocusCompleted, which gets no success flag; only the log keeps it.
 */
package com.zalvolor.ui.widgets;

import android.hardware.Camera;
import android.util.Log;

final class FocusCompleteCallback implements Camera.AutoFocusCallback {

  final CameraPreview preview;

  FocusCompleteCallback(CameraPreview preview) {
    this.preview = preview;
  }

  @Override
  public void onAutoFocus(boolean success, Camera camera)
  {
    Log.d("CameraPreview", "autofocus complete: " + success);
    preview.onAutoFocusCompleted();
  }
}
