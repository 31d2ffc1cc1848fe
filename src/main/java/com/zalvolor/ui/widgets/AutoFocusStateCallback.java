/*
 * Autofocus callback that logs the outcome, writes it into the owning CameraPreview's focusResult
 * and stamps focusCompleteTime with the current wall-clock milliseconds, so the preview can read
 * both later.
 */
package com.zalvolor.ui.widgets;

import android.hardware.Camera;
import android.util.Log;

final class AutoFocusStateCallback implements Camera.AutoFocusCallback {

  final CameraPreview preview;

  AutoFocusStateCallback(CameraPreview preview) {
    this.preview = preview;
  }

  @Override
  public void onAutoFocus(boolean success, Camera camera)
  {
    Log.d("CameraPreview", "autofocus complete: " + success);
    // 1 = focus succeeded, 2 = focus failed
    preview.focusResult = (success ? 1 : 2);
    preview.focusCompleteTime = System.currentTimeMillis();
  }
}
