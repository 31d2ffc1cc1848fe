/*
 * Shutter callback whose only effect is a debug log line when the camera fires the shutter.
 */
package com.zalvolor.ui.widgets;

import android.hardware.Camera;
import android.util.Log;

final class ShutterLogCallback implements Camera.ShutterCallback {

  final CameraPreview preview;

  ShutterLogCallback(CameraPreview preview) {
    this.preview = preview;
  }

  @Override
  public void onShutter()
  {
    Log.d("CameraPreview", "shutterCallback.onShutter()");
  }
}
