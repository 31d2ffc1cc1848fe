/*
 * Handles a tap on a social row's tag by passing the bean's tag to the host's openTagList. The
 * host must be EveryDayListActivity, or the cast throws.
 */
package com.zalvolor.ui.adapter;

import android.view.View;

import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.ui.acitivty.erverday.EveryDayListActivity;

final class TagSearchClickListener implements View.OnClickListener {

    private final EveryDayItemBean bean;

    final EveryDayAdapter adapter;

    TagSearchClickListener(EveryDayAdapter adapter, EveryDayItemBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ((EveryDayListActivity) adapter.mContext).openTagList(bean.getTag());
    }

}
