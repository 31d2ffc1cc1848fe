/*
 * Rewinds the finished player to position 0 when playback completes. It does not call start, so
 * playback stays stopped until something else starts it.
 */
package com.zalvolor.ui.acitivty;

import android.media.MediaPlayer;

final class LoopOnCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final CaptureActivity activity;

  LoopOnCompletionListener(CaptureActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCompletion(MediaPlayer player)
  {
    player.seekTo(0);
  }
}
