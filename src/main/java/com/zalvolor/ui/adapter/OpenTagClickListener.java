/*
 * Handles a tap on the tag label of day rows whose tag matches the special literal, by calling
 * openQcrgList on the host, which must be EveryDayListActivity. The call passes no item data.
 */
package com.zalvolor.ui.adapter;

import android.view.View;

import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.ui.acitivty.erverday.EveryDayListActivity;

final class OpenTagClickListener implements View.OnClickListener {

    private final EveryDayItemBean bean;

    final EveryDayAdapter adapter;

    OpenTagClickListener(EveryDayAdapter adapter, EveryDayItemBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        EveryDayListActivity activity = (EveryDayListActivity) adapter.mContext;
        bean.getTag();
        activity.openQcrgList();
    }

}
