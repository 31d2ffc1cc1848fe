/*
 * Jumps the friends list to the picked index letter. Letters missing from letterIndexMap are
 * ignored. Otherwise the list moves to the stored position and the overlay shows sectionLetters at
 * that same position.
 */
package com.zalvolor.ui.acitivty;

import android.view.View;

import com.zalvolor.ui.widgets.OnTextSelectedListener;

final class OnlineFriendsLetterListener implements OnTextSelectedListener {
    final OnlineFriendsListActivity activity;

    OnlineFriendsLetterListener(OnlineFriendsListActivity activity) {
        this.activity = activity;
    }

    public final void onTextSelected(String paramString) {
        if (this.activity.letterIndexMap.get(paramString) != null) {
            int position = ((Integer) this.activity.letterIndexMap.get(paramString)).intValue();
            this.activity.listView.setSelection(position);
            this.activity.overlayView.setText(this.activity.sectionLetters[position]);
            this.activity.overlayView.setVisibility(View.VISIBLE);
            // Removing the pending hide first keeps only one hide queued, so quick picks restart
            // the 1500 ms delay.
            this.activity.handler.removeCallbacks(this.activity.hideOverlayTask);
            this.activity.handler.postDelayed(this.activity.hideOverlayTask, 1500L);
        }
    }
}
