/*
 * Location callback for the track editor. On a result it shows a non-empty address on the location
 * button and stores the address. On failure it shows a fixed hint string. Both outcomes call
 * photoService.onStop.
 */
package com.zalvolor.ui.acitivty;

import android.text.TextUtils;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.LocationCallback;
import com.zalvolor.bean.ResourceUtil;

final class TrackLocationListener implements LocationCallback {
    final WriteTrackActivity writeTrackActivity;

    TrackLocationListener(WriteTrackActivity activity) {
        super();
        writeTrackActivity = activity;
    }

    @Override
    public final void onLocated(double latitude, double longitude, String city, String address) {
        if (!TextUtils.isEmpty(address))
            ((TextView) writeTrackActivity.findViewById(R.id.bt_loading_location)).setText(address);
        // The address is stored even when empty, so addressText can end up null or blank.
        writeTrackActivity.addressText = address;
        writeTrackActivity.photoService.onStop();
    }

    @Override
    public final void onLocateFailed() {
        ((TextView) writeTrackActivity.findViewById(R.id.bt_loading_location)).setText(ResourceUtil.getString(R.string.hint_failplocation));
        writeTrackActivity.photoService.onStop();
    }

    /**
     * No action is needed when locating starts.
     */
    @Override
    public final void onLocateStart() {
    }
}
