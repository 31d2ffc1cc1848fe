/*
 * Turns the shared QrCodeScanner on when the button becomes checked and off when it is unchecked.
 * getInstance is fetched on each change, and the early return keeps turnOff from running after
 * turnOn.
 */
package com.zalvolor.ui.acitivty;

import android.widget.CompoundButton;

import com.zalvolor.bean.support.qrcode.camera.QrCodeScanner;

final class QrCodeToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  final CaptureActivity activity;

  QrCodeToggleListener(CaptureActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    if (isChecked)
    {
      QrCodeScanner.getInstance().turnOn();
      return;
    }
    QrCodeScanner.getInstance().turnOff();
  }
}
