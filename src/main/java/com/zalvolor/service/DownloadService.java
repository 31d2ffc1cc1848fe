/*
 * Downloads a file over HTTP on its own thread per URL into the download directory. It keeps
 * per-URL byte counts in a shared static map and posts each stage to a static handler.
 * startDownload passes the URL as an extra, and onStartCommand starts a task only for a URL not
 * already in the map.
 */
package com.zalvolor.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.zalvolor.GoGoApp;
import com.zalvolor.bean.AppPaths;
import com.zalvolor.bean.util.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 后台下载安装包到 AppPaths.DOWNLOAD_DIR. 进度发给 handler: what 3 总大小, 2 已下载, 16 失败, 17 文件路径.
 */
public final class DownloadService extends Service {

	/**
	 * 正在进行的下载: 地址 → 已下载字节数.
	 */
	public static Map<String, Long> progressById = new ConcurrentHashMap<String, Long>();

	public static Handler handler;

	public static void startDownload(String url, String name) {
		Intent intent = new Intent(GoGoApp.getContext(), DownloadService.class);
		intent.putExtra("url", url);
		intent.putExtra("name", name);
		GoGoApp.getContext().startService(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String url = intent == null ? null : intent.getStringExtra("url");
		// The map entry marks a URL as busy, so a second start for it is dropped. Once the task's
		// finally removes the entry, a later start downloads again.
		if (url != null && !progressById.containsKey(url)) {
			progressById.put(url, 0L);
			new Thread(new DownloadTask(url)).start();
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Messages run on the handler's own Looper thread; with no handler set, progress is dropped
	 * but the download continues.
	 */
	private static void report(int what, Object value) {
		if (handler != null) {
			handler.obtainMessage(what, value).sendToTarget();
		}
	}

	private static final class DownloadTask implements Runnable {

		private final String url;

		DownloadTask(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			try {
				ScreenUtils.createDir(AppPaths.DOWNLOAD_DIR);
				File file = new File(AppPaths.DOWNLOAD_DIR, ScreenUtils.getFileName(url, "apk"));
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				// getContentLength connects first and returns -1 when the server sends no length,
				// which is then reported as "-1".
				report(3, String.valueOf(conn.getContentLength()));
				InputStream in = conn.getInputStream();
				// The nested finally blocks close the file, then the stream and the connection, on
				// success and on failure alike.
				try {
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[8192];
						long done = 0;
						int n;
						while ((n = in.read(buffer)) != -1) {
							out.write(buffer, 0, n);
							done += n;
							progressById.put(url, done);
							report(2, String.valueOf(done));
						}
					} finally {
						out.close();
					}
				} finally {
					in.close();
					conn.disconnect();
				}
				report(17, file.getPath());
			} catch (Exception e) {
				e.printStackTrace();
				report(16, url);
			} finally {
				// Runs after success or failure, freeing the URL for a new request.
				progressById.remove(url);
			}
		}
	}
}
