package com.zalvolor.ui.adapter;

import android.view.View;

import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.ui.acitivty.erverday.EveryDayListActivity;

/**
 * Opens the category list by item id and categoryName, the name shown in the header row. The host
 * must be EveryDayListActivity, or the cast throws on click.
 */
final class SubjectIdClickListener implements View.OnClickListener {

    private final EveryDayItemBean bean;

    final EveryDayAdapter adapter;

    SubjectIdClickListener(EveryDayAdapter adapter, EveryDayItemBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ((EveryDayListActivity) adapter.mContext).openCategoryList(bean.getId(), bean.getCategoryName());
    }

}
