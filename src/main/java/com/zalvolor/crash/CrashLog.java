/*
 * Writes crash reports into daily .log files on external storage and prunes the older ones.
 * writeLog appends a timestamped summary and a stack trace to a file named year-month-day.log.
 * getOldLogFiles collects the matching files from the log and backup folders, sorts them newest
 * first and returns those beyond the 60 newest, which deleteFiles then removes.
 */
package com.zalvolor.crash;

import android.os.Environment;
import android.text.format.Time;

import com.zalvolor.GoGoApp;

import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class CrashLog {

    /**
     * Relative to the external storage root, which getLogDir and getOldLogFiles prefix onto it. It
     * is evaluated at class load, so the GoGoApp instance must already exist by then.
     */
    public static String logDir = File.separator + GoGoApp.getInstance().getPackageName() + File.separator + "log";      // 日志存放路径
    public static String backupDir = File.separator + GoGoApp.getInstance().getPackageName() + File.separator + "backup";  // 备份存放路径

    /** 最多保存日志的文件数 */
    private static final int MAX_LOG_SIZE = 60;

    /**
     * Matches names in the year-month-day.log form that writeLog produces.
     */
    private FilenameFilter logFileFilter = new LogFileFilter(this);

    /**
     * 扫描以.log结尾的日志文件列表
     */
    private File[] listLogFiles(String path) {
        // Starts as an empty array, so callers get no files when storage is unmounted or the
        // directory cannot be read.
        File[] files = new File[0];
        String sdcardStatus = Environment.getExternalStorageState();

        /* SD卡可用 */
        if(Environment.MEDIA_MOUNTED.equals(sdcardStatus)){
            File dir = new File(path);
            if( dir.exists() && dir.canRead() && dir.isDirectory() ){
                files = dir.listFiles(logFileFilter);
            }
        }

        return files;
    }

    /**
     * 将错误日志写入.log文件
     * @param logDir 	日志输出目录
     * @param th		记录的异常信息
     * @return	true	写入成功
     * 			false	异常信息为空 或 写入失败
     */
    public static boolean writeLog(String logDir, Throwable th){
        boolean rst = false;
        if(logDir == null || th == null ){
            return rst;
        }

        /* 每条错误日志记录的时间信息 */
        String timeMsg;
        Time time1 = new Time();
        time1.setToNow();
        // Time months are 0-based, hence the +1. Fields are not zero-padded, so hour 9 and minute
        // 5 print as 9:5.
        timeMsg = time1.year+"-"+(time1.month+1)+"-"+time1.monthDay + " " + time1.hour+":"+time1.minute+":"+time1.second;

        /* 每天仅创建一个日志文件 */
        File file;
        String fileName;
        Time time2 = new Time();
        time2.setToNow();
        fileName = time2.year+"-"+(time2.month+1)+"-"+time2.monthDay;
        // The same day gives the same name, and the FileWriter below opens in append mode, so one
        // file collects every crash from that day.
        file = new File(logDir+"/"+fileName+".log");

        /* 错误信息概要 */
        StringBuilder summary = new StringBuilder(timeMsg+"-->["+th.getLocalizedMessage()+"]\r\n[" + th.getClass() + "]\r\n");

        /* 错误信息详细，包括出错堆栈记录 */
        Throwable tb = th.getCause();
        // The cause's stack trace is preferred; th's own trace is printed only when there is no
        // cause.
        if(tb == null){
            tb = th;
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tb.printStackTrace(pw);
        summary.append(sw.toString()+"\r\n\r\n");

        /* 写错误日志到文件 */
        FileWriter fw = null;
        try{
            fw = new FileWriter(file, true);
            fw.write(summary.toString());
            fw.flush();
            rst = true;
        }catch (IOException e) {
            e.printStackTrace();
        }finally{
            try {
                if(fw!=null){
                    fw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failed close also returns false, even when the write itself succeeded.
                rst = false;
            }
        }

        return rst;
    }

    /**
     * 删除list中的所有文件
     */
    public static void deleteFiles(List<File> list){
        if(list != null){
            for(File f : list){
                // Files that are missing or not writable are skipped, and the result of delete is
                // ignored.
                if(f.exists() && f.canWrite()){
                    f.delete();
                }
            }
        }
    }

    /**
     * 获取日志存放目录
     */
    public static String getLogDir(){
        String dir = logDir;
        String sdcardStatus = Environment.getExternalStorageState();
        /* SD卡可用 */
        if(Environment.MEDIA_MOUNTED.equals(sdcardStatus)){
            String sdcard = Environment.getExternalStorageDirectory().getPath();
            dir = sdcard + dir;

            File backup = new File(dir);
            if(!backup.exists()){
                // Creates the log directory and its parents on first use, so writeLog can open a
                // file inside it.
                backup.mkdirs();
            }
        } else {
            dir = "";
        }
        return dir;
    }

    /**
     * 获取log和backup目录下按修改时间从新到旧排序后超出保留数量的旧日志文件
     */
    public final List<File> getOldLogFiles(){
        List<File> list = new LinkedList<File>();

    /* 扫描报错日志文件夹中的日志文件 */
        File[] files_01 = listLogFiles(Environment.getExternalStorageDirectory().getAbsolutePath() + logDir);
    /* 扫描备份文件夹中的日志文件 */
        File[] files_02 = listLogFiles(Environment.getExternalStorageDirectory().getAbsolutePath() + backupDir);

        // File.listFiles can return null on an I/O error, and these checks cover that case.
        if(files_01!=null){
            for(int i=0; i<files_01.length; i++){
                list.add(files_01[i]);
            }
        }
            if(files_02!=null){
                    for(int i=0; i<files_02.length; i++){
                            list.add(files_02[i]);
                    }
            }

    /* 排序 */
        Collections.sort(list,	new LogFileComparator(this));

    /* 只保留最近MAX_LOG_SIZE的日志文件，将旧的删除 */
        if(list.size()>MAX_LOG_SIZE){
            // Keeps the tail past the 60 newest, so 65 files yield the 5 oldest. subList returns a
            // view backed by the sorted list.
            list = list.subList(MAX_LOG_SIZE, list.size());
        }else{
            // With 60 or fewer files nothing is stale, so an empty list is returned.
            list.clear();
        }

        return list;
    }

}
