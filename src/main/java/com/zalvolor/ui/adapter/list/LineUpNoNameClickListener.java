/*
 * Handles a tap on a right-cell status button of LineUpAdapter, looking up the merchant by index
 * as LineUpEnterClickListener does. Its intent carries only merchantId and pictureUrl, with no
 * merchantName. A null entry, or a queueState other than 1, shows the closed-merchant toast
 * instead.
 */
package com.zalvolor.ui.adapter.list;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalvolor.entities.CommentBean2;
import com.zalvolor.ui.acitivty.arownumber.TableARowNumberActivity;

// 排号点击事件
final class LineUpNoNameClickListener implements View.OnClickListener {

    /**
     * Merchant index into stores, 2p+1 for row p.
     */
    private final int position;

    private final LineUpAdapter adapter;

    LineUpNoNameClickListener(LineUpAdapter lineUpAdapter, int i) {
        adapter = lineUpAdapter;
        position = i;
    }

    @Override
    public final void onClick(View v) {

        CommentBean2 CommentBean2 = adapter.lineUp.stores.get(position);

        if (CommentBean2 != null && CommentBean2.getQueueState() == 1) {
            Intent i = new Intent(adapter.mContext, TableARowNumberActivity.class);
            i.putExtra("merchantId", CommentBean2.getStoreId());
            i.putExtra("pictureUrl", CommentBean2.getCoverUrl());
            adapter.mContext.startActivity(i);
        } else {
            Toast.makeText(adapter.mContext, "商家打烊中，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

}
