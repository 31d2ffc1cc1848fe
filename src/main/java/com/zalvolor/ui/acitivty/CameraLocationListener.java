/*
 * Passes each new location fix to cameraController.updateLocation. The provider enable, disable
 * and status callbacks do nothing, so only actual fixes reach the controller. cameraController is
 * read on every call and must be non-null by then.
 */
package com.zalvolor.ui.acitivty;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class CameraLocationListener
  implements LocationListener
{
  final CameraActivity activity;

  CameraLocationListener(CameraActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onLocationChanged(Location location)
  {
    this.activity.cameraController.updateLocation(location);
  }

  @Override
  public final void onProviderDisabled(String provider)
  {
  }

  @Override
  public final void onProviderEnabled(String provider)
  {
  }

  @Override
  public final void onStatusChanged(String provider, int status, Bundle extras)
  {
  }
}
