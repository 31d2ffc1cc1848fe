/*
 * Forwards each orientation reading straight to CameraPreview.onOrientationChanged and keeps no
 * state, including -1 (ORIENTATION_UNKNOWN) when the device lies flat.
 */
package com.zalvolor.ui.widgets;

import android.content.Context;
import android.view.OrientationEventListener;

final class CameraOrientationListener extends OrientationEventListener
{

  final CameraPreview preview;

  CameraOrientationListener(CameraPreview preview, Context context)
  {
    super(context);
    this.preview = preview;
  }

  @Override
  public void onOrientationChanged(int orientation)
  {
    this.preview.onOrientationChanged(orientation);
  }

}
