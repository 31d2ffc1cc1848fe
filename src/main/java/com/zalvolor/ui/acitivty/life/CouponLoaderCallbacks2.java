/*
 * Builds a paged store-list request for one coupon from the device location in the app settings,
 * the page index and size, and the coupon_id extra of the launching intent. When results arrive, a
 * fresh load replaces the coupon's items with the returned list, and any other load appends to
 * them. Region level 3 ends paging, and the adapter then receives the current items.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.zalvolor.GoGoApp;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.StoreListTask;
import com.zalvolor.entities.catalog.Region;

/**
* Loads the stores that accept a coupon, sorted by the current location.
*/
final class CouponLoaderCallbacks2 implements LoaderManager.LoaderCallbacks<ResultHolder> {

	final LifeBusinessCoupon coupon;

	CouponLoaderCallbacks2(LifeBusinessCoupon coupon) {
		this.coupon = coupon;
	}

	@Override public Loader<ResultHolder> onCreateLoader(int id, Bundle args) {
		// Cleared on every create, so only the keys of the requested id are sent.
		coupon.map.clear();
		Loader<ResultHolder> loader = null;
		switch (id) {
			case 273:
				coupon.map.put("latitude", new StringBuilder().append(GoGoApp.getInstance().getSettings().getLatitude()).toString());
				coupon.map.put("longitude", new StringBuilder().append(GoGoApp.getInstance().getSettings().getLongitude()).toString());
				coupon.map.put("page", String.valueOf(coupon.pageIndex));
				coupon.map.put("size", String.valueOf(coupon.size));
				coupon.map.put("coupon_id", coupon.getIntent().getStringExtra("coupon_id"));

				boolean fresh = args != null ? args.getBoolean("fresh") : false;
				// Only id 273 yields a loader; other ids get null.
				loader = new StoreListTask<Region>(coupon, id, coupon.map, fresh);
				break;
		}
		return loader;
	}

	@Override public void onLoadFinished(Loader<ResultHolder> loader, ResultHolder resultHolder) {
		Loader loader1 = loader;
		Region region = resultHolder != null ? (Region) resultHolder.data : null;
		coupon.dismissLoading();
		if (region == null) {
			// A null result keeps the current items and paging state.
			coupon.showTranslateDialog(coupon, "当前网络不稳定，请稍后再试", 1);
		} else {
			if (loader1 instanceof StoreListTask && ((StoreListTask) loader1).fresh) {
				coupon.items.clear();
				// After this assignment, items refers to region.list itself.
				coupon.items = region.list;

			} else {
				coupon.items.addAll(region.list);
			}

			// Level 3 marks the last page; any other level keeps paging on.
			coupon.hasMore = region.level != 3;

			coupon.onLoadComplete(coupon.hasMore);

			if (coupon.items != null) {
				coupon.adapter.setCoupons(coupon.items);
			}
		}
	}

	@Override public void onLoaderReset(Loader<ResultHolder> loader) {

	}
}
