/*
 * Loader callbacks for a single brand page. Loader id 1 fetches the brand's news feed for the
 * activity's districtId and brandId, but only when the launching intent carries a "data" bundle
 * extra. On a status-1 result, the handler loads the background into the icon view, shows the
 * title bar with the brand name and logo, and makes the bar's background mostly transparent. A
 * null result shows a network-unstable dialog, while any other status falls through to
 * destroyLoader.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolor.ApiUrls;
import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.entities.ResponseBean;

import java.util.HashMap;
import java.util.Map;

final class BrandLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final LifeBrandActivity activity;

    BrandLoaderCallbacks(LifeBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle arg1) {
        DataTask dataTask = null;
        switch (id) {
            case 1:
                // Without the "data" bundle extra no task is created and null is returned.
                if (activity.getIntent().getBundleExtra("data") != null) {
                    Map param = new HashMap();
                    param.put("districtId", activity.districtId);
                    param.put("brandId", activity.brandId);
                    dataTask = new DataTask(activity.mContext, ApiUrls.fashionNewsFeedOfBrandUrl, param);
                    break;
                }
                break;
        }
        return dataTask;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Loader temp = loader;
        ResultHolder holder = (ResultHolder) data;
        // A missing holder or payload is treated as a network failure in case 1.
        ResponseBean brandDetail = holder != null ? (ResponseBean) holder.data : null;
        switch (temp.getId()) {
            case 1:
                if (brandDetail == null) {
                    activity.showTranslateDialog(activity.mContext, "当前网络不稳定，请稍后再试", 1);
                    return;
                } else if (brandDetail.statusCode == 1) {
                    // The title container is shown even when data is null, in which case the name
                    // and images are left as they were.
                    if (brandDetail.data != null) {
                        activity.sessionManager.displayImage((ImageView) activity.findViewById(R.id.iv_brand_icon), brandDetail.data.optString("background"), null);
                    }
                    ((LinearLayout) activity.findViewById(R.id.ll_brand_title)).setVisibility(View.VISIBLE);
                    if (brandDetail.data != null) {
                        ((TextView) activity.findViewById(R.id.tv_brand_name)).setText(brandDetail.data.optString("brand_name"));
                        activity.sessionManager.displayImage((ImageView) activity.findViewById(R.id.iv_brand_image), brandDetail.data.optString("brand_logo"), null);
                    }
                    ((LinearLayout) activity.findViewById(R.id.ll_brand_title)).getBackground().setAlpha(60);
                    // The successful load returns here without destroying the loader.
                    return;
                }
                // any other status falls through and releases the loader
            default:
                activity.getSupportLoaderManager().destroyLoader(temp.getId());
        }
    }

    @Override
    public final void onLoaderReset(Loader arg0) {
    }
}
