package com.zalvolor.ui.acitivty;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Passes each orientation to setOrientation: 0 to 359 degrees, or ORIENTATION_UNKNOWN (-1) when the
 * device is flat.
 */
final class CameraOrientationListener extends OrientationEventListener
{
  final CameraActivity activity;

  CameraOrientationListener(CameraActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
  }

  @Override
  public final void onOrientationChanged(int orientation)
  {
    this.activity.setOrientation(orientation);
  }
}
