/*
 * Runs after ItemTouchListener's delay and performs the row's item click only while
 * SocialHotAdapter.clickPending is still set, clearing the flag so each release clicks at most
 * once.
 */
package com.zalvolor.ui.adapter;

import android.view.View;

final class DelayedItemClickRunnable implements Runnable {
    private final int position;
    private final View view;
    final ItemTouchListener touchListener;

    DelayedItemClickRunnable(ItemTouchListener itemTouchListener, int index, View convertView) {
        touchListener = itemTouchListener;
        this.position = index;
        this.view = convertView;
    }

    @Override
    public final void run() {
        if (SocialHotAdapter.clickPending) {
            SocialHotAdapter.clickPending = false;
            // The click id is the item's getId() parsed as an int, so a non-numeric id throws
            // NumberFormatException.
            touchListener.adapter.listView.performItemClick(view, position, Integer.parseInt(touchListener.adapter.socialItems.get(position).getId()));
        }
    }
}
