/*
 * Receives media scanner completion callbacks but ignores the scanned path and Uri, so finishing a
 * scan triggers nothing further.
 */
package com.zalvolor.ui.acitivty;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanListener
  implements MediaScannerConnection.OnScanCompletedListener
{
  final CameraActivity activity;

  MediaScanListener(CameraActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onScanCompleted(String path, Uri uri)
  {
  }
}
