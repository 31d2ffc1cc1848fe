/*
 * Base for list adapters that load images. Each constructor gets an AppSession from getInstance,
 * using either the app context or the given context, and calls init on it before subclass code
 * runs.
 */
package com.zalvolor.ui.adapter;

import lib.image.loader.AppSession;

import android.content.Context;
import android.widget.BaseAdapter;

import com.zalvolor.GoGoApp;

/**
 * 列表带缓存的Adapter基类
 * 
 */
public abstract class BaseCacheAdapter extends BaseAdapter {
	protected AppSession imageLoader;


	public BaseCacheAdapter() {
		GoGoApp.getInstance();
		imageLoader = AppSession.getInstance(GoGoApp.getContext());
		imageLoader.init();
	}

	public BaseCacheAdapter(Context context) {
		imageLoader = AppSession.getInstance(context);
		imageLoader.init();
	}
}
