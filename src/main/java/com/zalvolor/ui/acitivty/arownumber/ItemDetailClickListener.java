package com.zalvolor.ui.acitivty.arownumber;

import android.content.Intent;
import android.view.View;

import com.zalvolor.ui.acitivty.life.LifeFoodBusinessDetailActivity;

final class ItemDetailClickListener implements View.OnClickListener {
    final TableARowNumberActivity activity;

    ItemDetailClickListener(TableARowNumberActivity arownumberActivity) {
        this.activity = arownumberActivity;
    }

    /**
     * Opens the detail screen for the business at index 1 of businessList and passes its id as the
     * string extra "busid".
     */
    public final void onClick(View v) {
        Intent bd = new Intent(this.activity.mContext, LifeFoodBusinessDetailActivity.class);
        bd.putExtra("busid", String.valueOf(this.activity.tableInfo.businessList.get(1).businessId));
        this.activity.startActivity(bd);
    }
}
