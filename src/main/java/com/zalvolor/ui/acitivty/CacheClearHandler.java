/*
 * Main-thread handler for message code 1, which CacheClearTask posts once the cache directory has
 * been cleared; it dismisses the loading indicator, shows the success label and shows a toast.
 */
package com.zalvolor.ui.acitivty;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class CacheClearHandler extends Handler {
  
  CacheClearHandler(SettingActivity act) {
    activity = act;
  }
  
  final private SettingActivity activity;

  @Override
  public void handleMessage(Message msg) {
    // Any other message code is ignored.
    switch (msg.what) {
      case 1:
        activity.dismissLoading();
        activity.cacheLabel.setVisibility(View.VISIBLE);
        activity.cacheLabel.setText("清除成功");
        Toast.makeText(activity.mContext, "缓存清理完毕", Toast.LENGTH_SHORT).show();
        break;
    }
  }
  
}
