/*
 * Forwards every accelerometer event to the activity's cameraController through
 * onAccelSensorChanged and ignores accuracy changes. cameraController is read on each event, so it
 * must be non-null once the listener is registered.
 */
package com.zalvolor.ui.acitivty;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class CameraAccelListener
  implements SensorEventListener
{
  final CameraActivity activity;

  CameraAccelListener(CameraActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy)
  {
  }

  @Override
  public final void onSensorChanged(SensorEvent event)
  {
    this.activity.cameraController.onAccelSensorChanged(event);
  }
}
