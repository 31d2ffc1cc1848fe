/*
 * Hosts a strategy list: it reads "strategy_name" and "strategyId" from the launching "data"
 * bundle, titles the screen with the name, and adds one MustEatStrategyFragment for the id. The
 * bundle must be present, because getString is called on it without a check.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.list.MustEatStrategyFragment;

public class LifeFoodStreetStrategyActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.specialedition_activity);

        Bundle data = getIntent().getBundleExtra("data");
        // The title is the name followed by "攻略"; a missing key gives "null攻略".
        String strategyName = data.getString("strategy_name");
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(strategyName + "攻略");
        // The tag lookup keeps a second fragment from being added when the activity is recreated
        // and the fragment manager has already restored the first.
        if (getSupportFragmentManager().findFragmentByTag(MustEatStrategyFragment.class.getName()) == null) {
            // Prints the strategy id with the class name to standard output.
            System.out.println(data.getString("strategyId") + "LifeFoodStreetStrategyActivity");
            // replace puts the fragment into ly_content under its class-name tag, which is the tag
            // the lookup above checks.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ly_content, new MustEatStrategyFragment(2, data.getString("strategyId")),
                            MustEatStrategyFragment.class.getName()).commit();
        }
        setClickToFinish(R.id.iv_button_menu_back);
    }
}
