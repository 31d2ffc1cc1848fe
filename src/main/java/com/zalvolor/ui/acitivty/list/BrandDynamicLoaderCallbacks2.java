/*
 * Runs the single detail request for BrandDynamicFragment2. onCreateLoader builds a DataTask for
 * loader id 273 from the fragment's feed id and the current location. onLoadFinished unpacks the
 * ResultHolder and either shows the fragment's empty view or writes the period, the description
 * and an optional cover image into the fragment's layout. Only after a successful bind does it
 * hide the progress overlay.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.entities.ResponseBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class BrandDynamicLoaderCallbacks2 implements LoaderManager.LoaderCallbacks
{
	final BrandDynamicFragment2 owner;
	BrandDynamicLoaderCallbacks2(BrandDynamicFragment2 fragment)
	{
		this.owner = fragment;
	}

	@SuppressWarnings("rawtypes")
	public final Loader onCreateLoader(int paramInt, Bundle paramBundle)
	{
		// Any id other than 273 yields a null loader.
		Loader localDataTask = null;
		switch (paramInt)
		{
		case 273:
			Map localMap = new HashMap();
			localMap.put("newsFeedId", owner.newsFeedId);
			// Latitude and longitude are turned into strings by appending them to an empty string.
			// They are read when the loader is created, so each restart sends the current
			// location.
			localMap.put("latitude", GoGoApp.getInstance().getSettings().getLatitude() + "");
			localMap.put("longitude", GoGoApp.getInstance().getSettings().getLongitude() + "");
			localDataTask = new DataTask(owner.getActivity(), ApiUrls.fashionNewsFeedDetailUrl, localMap);
			break;
		}
		return localDataTask;
	}

	@SuppressWarnings("unchecked")
	public final void onLoadFinished(Loader paramLoader, Object paramObject)
	{
		// A null result leaves both the response and its args null, which takes the empty-view
		// branch below.
		ResponseBean localResponseBean = (paramObject != null) ? ((ResultHolder<ResponseBean>)paramObject).data : null;
		Bundle localBundle = ((ResultHolder<ResponseBean>)paramObject != null) ? (Bundle)((ResultHolder<ResponseBean>)paramObject).args : null;
		switch (((Loader)paramLoader).getId())
		{
		default:
			break;
		case 273:
			// Status code 1 is the only success. Any other code shows the empty view, and code 3
			// shows it without a toast. When the server message is empty, the toast uses a fixed
			// fallback text.
			if (localResponseBean == null){
				owner.showEmptyView();
			}else if (localResponseBean.statusCode != 1){
				if (localResponseBean.statusCode != 3){
					Toast.makeText(owner.getActivity(), 
							TextUtils.isEmpty(localResponseBean.message) ? 
									(localResponseBean.statusCode != 3 ? "获取数据失败" :"暂无更多数据"):localResponseBean.message,Toast.LENGTH_SHORT).show();
				}
				owner.showEmptyView();
			}else{
				JSONObject obj = localResponseBean.data;
				// With no data object nothing is bound, but the progress overlay is still hidden
				// below.
				if (obj != null)
				{
					JSONObject newsObj = obj.optJSONObject("newsFeedDetail");
					((TextView)owner.getView().findViewById(R.id.tv_dynamic_time)).setText(newsObj.optString("period"));
					((TextView)owner.getView().findViewById(R.id.tv_dynamic_info)).setText(newsObj.optString("description"));
					
					// On every successful load that has a store_cover, a new ImageView is created
					// and appended to ly_content.
					if(!TextUtils.isEmpty(newsObj.optString("store_cover"))){
						ImageView imageView = new ImageView(owner.getActivity());
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						
						// The first value from getScreenSize is used as the width, and -2 is
						// WRAP_CONTENT for the height.
						LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenSize(owner.getActivity())[0], -2);
						owner.cache.loadImage(imageView, newsObj.optString("store_cover"), null);
						localLayoutParams.topMargin = 15;
						((LinearLayout)owner.getView().findViewById(R.id.ly_content)).addView(imageView, localLayoutParams);
					}
				}
				// The overlay is hidden only on the success path; the error paths leave their
				// message showing.
				owner.prepareLayout();
			}
		}
	}

	@SuppressWarnings("rawtypes")
	public final void onLoaderReset(Loader paramLoader)
	{
	}
}
