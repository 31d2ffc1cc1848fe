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
     * Opens the detail screen for the nearby store at index 1 of related and passes its id as the
     * string extra "busid".
     */
    public final void onClick(View v) {
        Intent bd = new Intent(this.activity.mContext, LifeFoodBusinessDetailActivity.class);
        bd.putExtra("busid", String.valueOf(this.activity.tableInfo.related.get(1).total));
        this.activity.startActivity(bd);
    }
}
