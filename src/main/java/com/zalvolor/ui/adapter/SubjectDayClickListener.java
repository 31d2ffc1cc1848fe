package com.zalvolor.ui.adapter;

import android.view.View;

import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.ui.acitivty.erverday.EveryDayListActivity;

/**
 * Opens the date list with the item's dateTime and dayName, the values the row displays. The host
 * must be EveryDayListActivity, or the cast throws on click.
 */
final class SubjectDayClickListener implements View.OnClickListener {

    private final EveryDayItemBean bean;

    final EveryDayAdapter adapter;

    SubjectDayClickListener(EveryDayAdapter adapter, EveryDayItemBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ((EveryDayListActivity) adapter.mContext).openDateList(bean.getDateTime(), bean.getDayName());
    }

}
