/*
 * Location callback used before opening one of the life screen's location-based lists. When the
 * located city matches the session's city, type picks the nearby, merchant search or order-by
 * screen by comparison with the activity's nearType, searchType and orderbyType values, and
 * location updates stop. A mismatch shows an unfit-location dialog. A failed locate goes through
 * onLocateStart, which shows a cannot-locate dialog, stops updates and hides loading.
 */
package com.zalvolor.ui.acitivty.life;

import android.content.Intent;

import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.LocationCallback;
import com.zalvolor.bean.support.UserSession;

final class LifeLocationCallback implements LocationCallback {
    final LifeActivity activity;
    private final int type;

    LifeLocationCallback(LifeActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onLocated(double lat, double lon, String city, String address) {
        activity.dismissLoading();
        if (UserSession.getCityName().equals(city)) {
            // The comparisons run in order, so if two of the activity's type values were equal,
            // the earlier screen would win.
            if (type == activity.nearType) {
                IntentHelper.startActivityWithData(activity, null, LifeNearByActivity.class, -1);
            } else if (type == activity.searchType) {
                activity.startActivity(new Intent(activity.mContext, LifeSearchMerchantListActivity.class));
            } else if (type == activity.orderbyType) {
                activity.startActivity(new Intent(activity.mContext, LifeOrderbyListActivity.class));
            }
            activity.locationHelper.onStop();
            return;
        }
        activity.showTranslateDialog(activity.mContext, activity.getResources().getString(R.string.location_unfit), 1);
    }

    @Override
    public final void onLocateFailed() {
        onLocateStart();
    }

    @Override
    public final void onLocateStart() {
        activity.showTranslateDialog(activity.mContext, "无法获取你的当前位置", 1);
        activity.locationHelper.onStop();
        activity.dismissLoading();
    }
}
