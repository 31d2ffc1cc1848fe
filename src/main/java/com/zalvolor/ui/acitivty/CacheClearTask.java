/*
 * Clears the activity's cache directory on a background thread, then on the main thread posts
 * message 1 to the activity's handler so the UI reports completion.
 */
package com.zalvolor.ui.acitivty;

import android.os.AsyncTask;

final class CacheClearTask extends AsyncTask<Object, Void, Object> {
  
  CacheClearTask(SettingActivity act) {
    activity = act;
  }
  
  final private SettingActivity activity;

  @Override
  protected Object doInBackground(Object... params) {
    SettingActivity.clearCacheDir(activity);
    return 0;
  }

  @Override
  protected void onPostExecute(Object result) {
    activity.mHandler.sendEmptyMessage(1);
  }
  
}
