/*
 * Shows the detail of one news feed entry. Once the view exists, refresh restarts loader 273,
 * whose BrandDynamicLoaderCallbacks2 reads newsFeedId from this fragment and writes the result
 * into its views. The include_progress overlay is shown while loading and switched to a message on
 * error or an empty result. prepareLayout hides it after the data has been bound.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.ResourceUtil;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.ui.acitivty.base.comment.BaseCommentFragment;

public final class BrandDynamicFragment2<T> extends BaseCommentFragment{
	protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks;

	/**
	 * Sent as the newsFeedId request parameter; the no-argument constructor leaves it null.
	 */
	String newsFeedId = null;
	public BrandDynamicFragment2(){
		this(null);
	}
	public BrandDynamicFragment2( String newsFeedId){
		// The callbacks are created in the constructor, so they already exist when onViewCreated
		// calls refresh.
		loaderCallbacks = new BrandDynamicLoaderCallbacks2(this);
		this.newsFeedId = newsFeedId;
	}

	public final void showEmptyHint(String paramString)
	{}

	public final View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle)
	{
		return paramLayoutInflater.inflate(R.layout.life_brand_dynamic_merchant_activity, null);
	}

	public final void onViewCreated(View paramView, Bundle paramBundle)
	{
		super.onViewCreated(paramView, paramBundle);
		// Loading starts only here, after the view exists, because the callbacks write into views
		// found through getView.
		refresh();
	}

	public final void prepareLayout()
	{
		getView().findViewById(R.id.include_progress).setVisibility(View.GONE);
	}

	public final void showLoading(String paramString)
	{
		getView().findViewById(R.id.include_progress).setVisibility(View.VISIBLE);
		getView().findViewById(R.id.pb_progress).setVisibility(View.VISIBLE);
		((TextView)getView().findViewById(R.id.tv_message)).setText(paramString);
	}

	public final void showError(String paramString){
		getView().findViewById(R.id.pb_progress).setVisibility(View.GONE);
		((TextView)getView().findViewById(R.id.tv_message)).setText(paramString);
	}

	public final void showContent(){
	}

	/**
	 * The message view stays visible with the retry text; only the spinner is hidden.
	 */
	public final void showEmptyView(){
		getView().findViewById(R.id.pb_progress).setVisibility(View.GONE);
		((TextView)getView().findViewById(R.id.tv_message)).setText(ResourceUtil.getString(R.string.net_error_retry));
	}

	protected final void refresh()
	{
		// The loader is held by the activity's loader manager, not the fragment's. restartLoader
		// drops any earlier result under id 273, so every call sends a new request.
		getActivity().getSupportLoaderManager().restartLoader(273, null, loaderCallbacks);
	}
}
