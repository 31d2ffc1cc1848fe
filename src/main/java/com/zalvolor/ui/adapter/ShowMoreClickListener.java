package com.zalvolor.ui.adapter;

import android.view.View;

import com.zalvolor.ui.acitivty.erverday.EveryDayListActivity;

/**
 * Holds no item, so every category header makes the same onSubjectChanged call. The host must be
 * EveryDayListActivity.
 */
final class ShowMoreClickListener implements View.OnClickListener {

    final EveryDayAdapter adapter;

    ShowMoreClickListener(EveryDayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ((EveryDayListActivity) adapter.mContext).onSubjectChanged();
    }

}
