/*
 * Restarts loader 3, the table refresh handled by TableLoaderCallbacks, then reposts itself on the
 * activity's mHandler 20 seconds later. It reaches the activity through the callbacks object it
 * was created with.
 */
package com.zalvolor.ui.acitivty.arownumber;

import com.zalvolor.bean.Logger;

final class TableRefreshRunnable implements Runnable {
	
    final TableLoaderCallbacks callbacks;
    TableRefreshRunnable(TableLoaderCallbacks tableLoaderCallbacks){
    	callbacks = tableLoaderCallbacks;
    }
    
	@Override
	public void run() {
		Logger.logInfo("订餐状态定时刷新");
		callbacks.activity.getSupportLoaderManager().restartLoader(
		        3, null, callbacks.activity.loaderCallbacks);
		 callbacks.activity.mHandler.postDelayed(this, 20000);
	}

}
