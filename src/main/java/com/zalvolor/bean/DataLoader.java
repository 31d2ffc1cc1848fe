/*
 * Runs a subclass's loadData on a background thread through the support AsyncTaskLoader and wraps
 * the outcome in a ResultHolder, with the data, any RequestException as meta, and the args field.
 * The holder is cached in result, so later starts redeliver it instead of loading again.
 */
package com.zalvolor.bean;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import com.zalvolor.bean.support.RequestException;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 数据加载器基类.
 */
public abstract class DataLoader<T> extends AsyncTaskLoader {

	protected static Lock lock = new ReentrantLock();

	public boolean fresh;

	private ResultHolder<T> result;
	
	private Bundle args;

	public DataLoader(Context context) {
		super(context);
	}

	@Override
	protected void onStartLoading() {
		super.onStartLoading();
		// A null result means no load has finished yet, so a load is forced; once a holder exists,
		// each restart hands back that cached holder.
		if (result == null) {
			forceLoad();
		} else {
			deliverResult(result);
		}
	}
	
	/**
	 * 子线程加载数据.
	 * @return 数据结果.
	 */
	protected abstract T loadData() throws RequestException;

	@Override
	public Object loadInBackground() {
		//不论查询成功或失败都返回结果.
		return buildResult();
	}

	/**
	 * Catching RequestException here means a failed load still produces a holder, with null data
	 * and the exception in meta, rather than no result.
	 */
	private ResultHolder<T> buildResult() {
		T data = null;
		RequestException exception = null;
		try {
			data = loadData();
		} catch (RequestException e) {
			exception = e;
		}
		result = new ResultHolder<T>();
		result.data = data;
		result.meta = exception;
		result.args = args;
		return result;
	}

}
