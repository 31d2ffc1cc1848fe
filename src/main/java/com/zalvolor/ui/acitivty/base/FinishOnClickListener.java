/*
 * Click listener bound by setClickToFinish: hides the soft keyboard for the activity, then
 * finishes it.
 */
package com.zalvolor.ui.acitivty.base;

import android.view.View;

import com.zalvolor.bean.util.ScreenUtils;

final class FinishOnClickListener implements View.OnClickListener {

    final BaseFragmentActivity activity;

    FinishOnClickListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        ScreenUtils.hideSoftKeyboard(this.activity);
        this.activity.finish();
    }
}
