/*
 * Location callback for a tapped entry on the life screen. Once a fix arrives, it checks that the
 * located city equals the session's city, then opens a detail screen for the entry at the stored
 * position. Type 1 opens the business circle screen with the district's id and name. Type 2 opens
 * the food street screen with the coordinates plus the hot street's id, name, picture and
 * description. A failed locate goes through onLocateStart, which shows a failure toast, stops
 * location updates and hides the loading indicator.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.LocationCallback;
import com.zalvolor.bean.support.UserSession;

final class LifeItemLocationCallback implements LocationCallback {
    final LifeActivity activity;
    private final int position;
    private final int type;

    LifeItemLocationCallback(LifeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
        // This constructor always sets type to 2, which selects the hot-street branch in
        // onLocated.
        this.type = 2;
    }

    @Override
    public final void onLocated(double lat, double lon, String city, String address) {
        activity.dismissLoading();
        // getCityName() is dereferenced directly, so it must return non-null; a null city from the
        // locator fails the match.
        if (UserSession.getCityName().equals(city)) {
            Bundle bundle;
            if (type == 1) {
                bundle = new Bundle();
                bundle.putString("id", activity.districtList.get(position).get("id"));
                bundle.putString("name", activity.districtList.get(position).get("name"));
                IntentHelper.startActivityWithData(activity, bundle, LifeBusinessCircleActivity.class, -1);
            } else if (type == 2) {
                bundle = new Bundle();
                bundle.putDouble("Latitude", lat);
                bundle.putDouble("Longitude", lon);
                bundle.putString("id", activity.hotStreetList.get(position).get("id"));
                bundle.putString("name", activity.hotStreetList.get(position).get("name"));
                bundle.putString("pic", activity.hotStreetList.get(position).get("pic"));
                bundle.putString("description", activity.hotStreetList.get(position).get("description"));
                IntentHelper.startActivityWithData(activity, bundle, LifeFoodStreetActivity.class, -1);
            }
            // Updates stop only after a city match; on a mismatch only the toast is shown here.
            activity.locationHelper.onStop();
            return;
        }
        Toast.makeText(activity.mContext, activity.getResources().getString(R.string.location_unfit), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onLocateFailed() {
        // Failure reuses onLocateStart's handling: toast, stop updates, dismiss loading.
        onLocateStart();
    }

    @Override
    public final void onLocateStart() {
        Toast.makeText(activity.mContext, "定位失败", Toast.LENGTH_SHORT).show();
        activity.locationHelper.onStop();
        activity.dismissLoading();
    }
}
