/*
 * Creates and consumes the paged goods request for BrandGoodsFragment under loader id 273.
 * onCreateLoader adds the location to the fragment's shared map and builds a DataTask that carries
 * the fresh flag, with the fragment as its parse listener. onLoadFinished first adds a one-time
 * description header. It then handles three outcomes: no response, a non-success status, or
 * success, in which case items are appended.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolor.ApiUrls;
import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.ResourceUtil;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.entities.ResponseBean;

final class BrandGoodsLoaderCallbacks implements LoaderManager.LoaderCallbacks
{
	final BrandGoodsFragment owner;

	BrandGoodsLoaderCallbacks(BrandGoodsFragment paramBrandGoodsFragment)
	{
		this.owner = paramBrandGoodsFragment;
	}

	public final Loader onCreateLoader(int paramInt, Bundle paramBundle)
	{
		// Used when no bundle is given, so such a load appends to the list instead of replacing
		// it.
		boolean bool = false;
		Loader loader = null;
		switch (paramInt)
		{
		case 273:
			// These values stay in the map until refresh clears it.
			this.owner.map.put("latitude", GoGoApp.getInstance().getSettings().getLatitude() + "");
			this.owner.map.put("longitude", GoGoApp.getInstance().getSettings().getLongitude() + "");
			DataTask localDataTask = new DataTask(this.owner.getActivity(),
					ApiUrls.fashionNewsFeedDetailUrl, this.owner.map, paramBundle !=
					null ? paramBundle.getBoolean("fresh") : bool, this.owner);
			loader = localDataTask;
			break;
		}
		return loader;
	}

	@SuppressWarnings("unchecked")
	public final void onLoadFinished(Loader paramLoader, Object paramObject)
	{
		Object result;
		if (paramObject != null)
			result = ((ResultHolder<Object>)paramObject).data;
		else
			result = null;
		Loader loader = paramLoader;

		if (paramObject != null)
		{
			Bundle args = ((ResultHolder<Object>)paramObject).args;
		}
		final ResponseBean response = (ResponseBean)result;
		switch (loader.getId())
		{
		case 273:
			// No response shows a dialog and steps page back. For example, a failed first load
			// leaves page at 0 until refresh sets it to 1 again.
			if (response == null)
			{
				this.owner.showTranslateDialog(this.owner.getActivity(), "当前网络不稳定，请稍后再试");
				// The empty view appears only if nothing is listed yet, so a failure keeps goods
				// already shown.
				if ((this.owner.goodsList != null) && (this.owner.goodsList.size() == 0))
					this.owner.showEmptyView();
				this.owner.resetRefreshState();
				this.owner.page -= 1;
			}
			else
			{
				// The header is built only while the list has none, so it appears once per list
				// view. It is added before updateHasMore first calls setAdapter, which older
				// platform versions require of addHeaderView.
				if (owner.listView.getHeaderViewsCount() == 0)
				{
					FragmentActivity localContext = owner.getActivity();
					LinearLayout localLinearLayout = new LinearLayout(localContext);
					localLinearLayout.setBackgroundResource(R.drawable.ic_brand_goods_bg);
					localLinearLayout.setOrientation(LinearLayout.VERTICAL);
					localLinearLayout.setPadding(10, 10, 10, 10);
					
					TextView localHeadTextView = new TextView(localContext);
					localHeadTextView.setTextSize(16.0F);
					localHeadTextView.setTextColor(ResourceUtil.getColorStateList2(localContext,R.color.black));
					localHeadTextView.setText("新品描述:");

					LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
					localLinearLayout.addView(localHeadTextView, localLayoutParams);

					// -1 is MATCH_PARENT, so the description spans the header's width.
					localLayoutParams.width = -1;

					TextView localDescTextView = new TextView(localContext);
					localDescTextView.setTextSize(16.0F);
					localDescTextView.setTextColor(ResourceUtil.getColorStateList2(localContext,R.color.text_grey_color));
					// A missing data object or newsFeedDetail is caught here, and the header is
					// still added with the description left empty.
					try
					{
						localDescTextView.setText(response.data
								.optJSONObject("newsFeedDetail").optString("description"));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					localLinearLayout.addView(localDescTextView, localLayoutParams);
					this.owner.listView.addHeaderView(localLinearLayout);
				}
				// When fresh is set, the current list is dropped before this page's items
				// are appended.
				if (((DataTask)loader).fresh)
					this.owner.goodsList.clear();
				// Status 3 on page 1 skips the dialog but still shows the empty view if the list
				// is empty. It sets hasMore to false and leaves page at 0. Any other non-success
				// code keeps hasMore true.
				if (response.statusCode != 1)
				{
					if ((response.statusCode != 3) || (this.owner.page != 1))
						this.owner.showTranslateDialog(this.owner.getActivity(), "没有更多了");
					if ((this.owner.goodsList != null) && (this.owner.goodsList.size() == 0))
						this.owner.showEmptyView();
					this.owner.hasMore = (response.statusCode != 3);
					this.owner.updateHasMore(this.owner.hasMore);
					this.owner.page -= 1;
				}
				else
				{
					if (response.items != null)
					{
						this.owner.goodsList.addAll(response.items);
						// The items are released from the response once goodsList owns them.
						response.items = null;
					}
					// On success the response's success flag is used as hasMore.
					this.owner.hasMore = response.success;
					this.owner.updateHasMore(this.owner.hasMore);
				}
			}
		}
	}

	public final void onLoaderReset(Loader paramLoader)
	{
	}
}
