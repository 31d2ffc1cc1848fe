/*
 * Face detection listener that replaces CameraPreview.faces with a fresh copy of each reported
 * array, so the preview never holds the camera's own array.
 */
package com.zalvolor.ui.widgets;

import android.hardware.Camera;

final class FaceDetectionHandler implements Camera.FaceDetectionListener {

	final CameraPreview preview;

  FaceDetectionHandler(CameraPreview preview) {
    this.preview = preview;
  }

  
  @Override
  public void onFaceDetection(Camera.Face[] faces, Camera camera)
  {
    preview.faces = new Camera.Face[faces.length];
    System.arraycopy(faces, 0, preview.faces, 0, faces.length);
  }
}
