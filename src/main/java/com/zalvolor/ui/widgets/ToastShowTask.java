/*
 * Runnable that replaces the focus-hint toast. It cancels the toast stored in the holder, builds a
 * new toast whose view is a FocusHintView, records it in the holder and shows it. It must run on
 * the UI thread.
 */
package com.zalvolor.ui.widgets;

import android.app.Activity;
import android.widget.Toast;

final class ToastShowTask implements Runnable {

  final CameraPreview preview;
  private final Activity activity;
  private final String message;
  private final ToastHolder toastHolder;

  ToastShowTask(CameraPreview preview, ToastHolder toastHolder, Activity activity, String message)
  {
    this.preview = preview;
    this.toastHolder = toastHolder;
    this.activity = activity;
    this.message = message;
  }

  @Override
  public void run()
  {
    // With a null holder, neither the cancel nor the recording happens, so successive toasts queue
    // up.
    if ((this.toastHolder != null) && (this.toastHolder.toast != null))
      this.toastHolder.toast.cancel();
    Toast toast = new Toast(this.activity);
    if (this.toastHolder != null)
      this.toastHolder.toast = toast;
    toast.setView(new FocusHintView(this.preview, this.message, this.activity));
    // 0 is Toast.LENGTH_SHORT.
    toast.setDuration(0);
    toast.show();
  }
}
