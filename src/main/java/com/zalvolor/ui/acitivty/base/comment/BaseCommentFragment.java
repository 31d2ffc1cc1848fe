/*
 * Base fragment for comment screens that gets the shared AppSession in its constructor and
 * initialises it, then injects views into itself after the parent creates them. The show and
 * prepare methods have empty bodies and act as hooks. Subclasses must implement refresh(), which
 * the retry listener calls.
 */
package com.zalvolor.ui.acitivty.base.comment;

import lib.image.loader.AppSession;
import app.common.support.ViewInjector;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvolor.GoGoApp;

/**
 * 对listfragment 的扩展
 * 
 * 如 多种状态的切换等
 */
public  abstract  class BaseCommentFragment extends Fragment {
	public String tag = BaseCommentFragment.class.getName();
	public AppSession cache;

	public BaseCommentFragment() {
		cache = AppSession.getInstance(GoGoApp.getContext());
		cache.init();
	}

	public void showLoading(String msg) {

	}

	public void showError(String msg) {
	
	}

	public void showEmptyHint(String msg) {

	};

	public void showContent() {

	}

	public void showEmptyView() {

	}

	public void prepareLayout() {

	};

	/**
	 * 
	 * 点击重试
	 * */
	protected final void bindRetry(View ll_retry) {

		if (ll_retry != null) {

			ll_retry.setOnClickListener(new RetryClickListener(this));
		}
	}

	/**
	 * refresh
	 */
	protected abstract void refresh();



	/**
	 * Delegates to the hosting activity, so this only works while the fragment is attached.
	 */
	public LoaderManager getSupportLoaderManager() {
		return getActivity().getSupportLoaderManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ViewInjector.inject(this, view);
		return view;
	}

	public void showMessage(String msg) {

	}

	public void showErrorState() {

	}

}
