/*
 * Restarts the queue-status loader (id 1) and reposts itself on the activity's mHandler 20 seconds
 * later, so the refresh repeats for as long as it stays queued.
 */
package com.zalvolor.ui.acitivty.arownumber;

import com.zalvolor.bean.Logger;

final class StatusRefreshRunnable implements Runnable{

    final StatusARowNumberActivity activity;
    StatusRefreshRunnable (StatusARowNumberActivity context){
    	activity = context;
    }
    
	@Override
	public void run() {
		Logger.logInfo("订餐状态定时刷新");
        activity.getSupportLoaderManager().restartLoader(1, null, activity.loaderCallbacks);
        activity.mHandler.postDelayed(this, 20000);	
	}

}
