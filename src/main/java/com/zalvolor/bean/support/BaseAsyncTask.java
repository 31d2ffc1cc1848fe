/*
 * Minimal async task. executeOnExecutor runs onPreExecute on the calling thread, then submits
 * mFuture, which calls doInBackground on the executor. When the future finishes, done() posts
 * either onPostExecute or onCancelled to the main looper.
 */
package com.zalvolor.bean.support;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * 后台任务: onPreExecute 在调用线程, doInBackground 在线程池, 结果交回主线程的
 * onPostExecute; 任务被取消时交给 onCancelled.
 */
public abstract class BaseAsyncTask {

	/**
	 * A cached pool shared by every task. It grows threads on demand and reuses idle ones.
	 */
	public static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();

	/**
	 * Bound to the main looper, so the result callbacks always run on the UI thread.
	 */
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	protected final FutureTask<Object> mFuture = new FutureTask<Object>(new java.util.concurrent.Callable<Object>() {
		@Override
		public Object call() {
			return doInBackground();
		}
	}) {
		@Override
		protected void done() {
			Object result = null;
			boolean cancelled = isCancelled();
			if (!cancelled) {
				try {
					result = get();
				} catch (InterruptedException e) {
					cancelled = true;
				} catch (ExecutionException e) {
					// An exception thrown by doInBackground is rethrown here on that thread, and
					// neither onPostExecute nor onCancelled is posted.
					throw new RuntimeException(e.getCause());
				} catch (CancellationException e) {
					cancelled = true;
				}
			}
			final Object value = result;
			final boolean wasCancelled = cancelled;
			MAIN.post(new Runnable() {
				@Override
				public void run() {
					if (wasCancelled) {
						// A cancelled task passes null to onCancelled, because result is only read
						// when the task was not cancelled.
						onCancelled(value);
					} else {
						onPostExecute(value);
					}
				}
			});
		}
	};

	public final BaseAsyncTask executeOnExecutor(Executor executor) {
		// Runs synchronously before the task is queued, so it can prepare the UI first.
		onPreExecute();
		// A FutureTask runs only once, so executing the same task again does not repeat
		// doInBackground.
		executor.execute(mFuture);
		return this;
	}

	protected abstract Object doInBackground();

	protected void onPreExecute() {
	}

	protected void onPostExecute(Object result) {
	}

	protected void onCancelled(Object result) {
	}
}
