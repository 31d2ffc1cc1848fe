/*
 * Installs itself as the process-wide default uncaught exception handler. On a crash it logs the
 * error, appends it to the current day's log file, deletes logs beyond the kept count and then
 * kills the process. init must run before any crash, because it sets the context and the CrashLog
 * that this handler uses.
 */
package com.zalvolor.crash;

import android.content.Context;
import android.util.Log;

import com.zalvolor.bean.util.ScreenUtils;

import java.io.File;
import java.util.List;

public final class CrashHandler implements Thread.UncaughtExceptionHandler{
	
	private static CrashHandler instance;
	private Context mContext;
	
	private CrashLog crashLog;
	
	private CrashHandler(){
		
	}
	
    public static CrashHandler getInstance() {  
        if (instance == null) {  
            instance = new CrashHandler();  
        }  
        return instance;  
    }  
    
    public final void init(Context context) {
        mContext = context;
        crashLog = new CrashLog();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    
	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		Log.e("zalvolor - AndroidRuntime", "FATAL EXCEPTION: " + Thread.currentThread().getName(), ex);
		
		/* Write crash log, begin */
		crashLog.writeLog(CrashLog.getLogDir(), ex);
		
		// Pruning runs after the new entry is written, so the fresh file counts toward the kept
		// set.
		List<File> list = crashLog.getOldLogFiles();
		crashLog.deleteFiles(list);
		
		ScreenUtils.isConnected(mContext);
		/* Write crash log, end */
		
        // 退出程序
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
	}

}
