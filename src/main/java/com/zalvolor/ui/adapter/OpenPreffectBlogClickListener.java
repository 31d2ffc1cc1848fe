package com.zalvolor.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.ui.acitivty.erverday.EveryDayActivity;

/**
 * Opens EveryDayActivity with the item's contentUrl as blogurl plus its id, bundled under the
 * "data" extra. The bean is the one captured when the row was bound.
 */
final class OpenPreffectBlogClickListener implements View.OnClickListener {

    private final EveryDayItemBean bean;

    final EveryDayAdapter adapter;

    OpenPreffectBlogClickListener(EveryDayAdapter adapter, EveryDayItemBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("blogurl", bean.getContentUrl());
        bundle.putString("id", bean.getId());
        Intent intent = new Intent(adapter.mContext, EveryDayActivity.class);
        intent.putExtra("data", bundle);
        adapter.mContext.startActivity(intent);
    }

}
