/*
 * Handles a tap on a left-cell status button of LineUpAdapter. It looks up the merchant by index
 * in the adapter's lineUp.stores. When that entry is non-null with queueState 1, it starts
 * TableARowNumberActivity with the id, cover URL and name as extras. Otherwise it shows a short
 * toast saying the merchant is closed and to try again later.
 */
package com.zalvolor.ui.adapter.list;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalvolor.entities.CommentBean2;
import com.zalvolor.ui.acitivty.arownumber.TableARowNumberActivity;

// 排号点击事件，带商家名称
final class LineUpEnterClickListener implements View.OnClickListener {

    /**
     * Merchant index into stores, always even since it is 2p for row p.
     */
    private final int position;

    private final LineUpAdapter adapter;

    LineUpEnterClickListener(LineUpAdapter lineUpAdapter, int position) {
        adapter = lineUpAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {

        CommentBean2 commentBean = adapter.lineUp.stores.get(position);
        if (commentBean != null && commentBean.getQueueState() == 1) {

            Intent i = new Intent(adapter.mContext, TableARowNumberActivity.class);
            // The extras follow the adapter's field mapping: storeId is the id, coverUrl is the
            // picture url, storeName is the displayed name.
            i.putExtra("merchantId", commentBean.getStoreId());
            i.putExtra("pictureUrl", commentBean.getCoverUrl());
            i.putExtra("merchantName", commentBean.getStoreName());
            adapter.mContext.startActivity(i);
        } else {
            Toast.makeText(adapter.mContext, "商家打烊中，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

}
