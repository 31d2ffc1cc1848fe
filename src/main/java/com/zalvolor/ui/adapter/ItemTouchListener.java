/*
 * On each finger release over a SocialHotAdapter row's text, sets the shared clickPending flag and
 * posts a DelayedItemClickRunnable 300 ms later on the adapter's handler; clearing the flag in
 * that window cancels the item click.
 */
package com.zalvolor.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

final class ItemTouchListener implements View.OnTouchListener {
    private final int position;
    private final View view;
    final SocialHotAdapter adapter;

    ItemTouchListener(SocialHotAdapter socialHotAdapter, int index, View convertView) {
        adapter = socialHotAdapter;
        this.position = index;
        this.view = convertView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            SocialHotAdapter.clickPending = true;
            adapter.handler.postDelayed(new DelayedItemClickRunnable(this, position, view), 300);
        }
        // Returning false leaves the event unconsumed, so the link movement method still receives
        // it.
        return false;
    }
}
