/*
 * Forwards every magnetic-field event to the activity's cameraController through
 * onMagneticSensorChanged and ignores accuracy changes. cameraController is read per event, so it
 * must be set before the listener is registered.
 */
package com.zalvolor.ui.acitivty;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class CameraMagneticListener
  implements SensorEventListener
{
  final CameraActivity activity;

  CameraMagneticListener(CameraActivity activity)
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
    this.activity.cameraController.onMagneticSensorChanged(event);
  }
}
