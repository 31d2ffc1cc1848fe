/*
 * Holds one media item's id, front flag, content Uri, dateTaken and orientation, exactly as passed
 * to the constructor. The fields are public and can be changed afterwards.
 */
package com.zalvolor.ui.acitivty;

import android.net.Uri;

final class MediaRecord
{
  final CameraActivity activity;
  public long dateTaken;
  public long id;
  public boolean front;
  public int orientation;
  public Uri uri;

  MediaRecord(CameraActivity activity, long id, boolean front, Uri uri, long dateTaken, int orientation)
  {
    this.activity = activity;
    this.id = id;
    this.front = front;
    this.uri = uri;
    this.dateTaken = dateTaken;
    this.orientation = orientation;
  }
}
