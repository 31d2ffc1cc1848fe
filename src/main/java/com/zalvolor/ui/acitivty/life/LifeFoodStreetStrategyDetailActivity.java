/*
 * Shows the strategy detail layout; the activity only inflates life_foodstreet_strategy_detail and
 * sets nothing else.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;

import com.zalvolor.R;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

public class LifeFoodStreetStrategyDetailActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_foodstreet_strategy_detail);
    }
}
