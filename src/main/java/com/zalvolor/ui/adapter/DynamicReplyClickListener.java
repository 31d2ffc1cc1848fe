/*
 * Handles a tap on a feed row's praise count: it stores the entry's id in
 * DynamicListAdapter.selectedItemId, then sends message 2, carrying the tapped row's
 * viewCountText, to the adapter's handler.
 */
package com.zalvolor.ui.adapter;

import android.os.Message;
import android.view.View;

import com.zalvolor.entities.DynamicItemBean;

//回复
final class DynamicReplyClickListener implements View.OnClickListener {

    private final DynamicViewHolder holder;

    private final DynamicItemBean item;

    private final DynamicListAdapter adapter;

    DynamicReplyClickListener(DynamicListAdapter dynamicAdapter, DynamicViewHolder holder, DynamicItemBean item) {
        adapter = dynamicAdapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {

        final Message msg = adapter.handler.obtainMessage(2);

        msg.obj = holder.viewCountText;

        // The id is set before sending so the handler can read it when the message arrives.
        DynamicListAdapter.selectedItemId = item.getId();

        adapter.handler.sendMessage(msg);
    }

}
