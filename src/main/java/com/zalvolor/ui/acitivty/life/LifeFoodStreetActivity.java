/*
 * Shows a food street's name, picture and intro from the "data" bundle it was started with, and
 * links to its merchant list and strategy screen. onCreate binds the views and click handlers,
 * then reads the bundle and finishes with a toast if it is missing. Each tap builds one fresh
 * bundle with the stored id and name, which goes to either the merchant list or the strategy
 * screen, so nothing from the incoming bundle is passed on.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

/**
 * 食街
 *
 */
public class LifeFoodStreetActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView findFoodView;
    private TextView foodStrategyView;
    private ImageView foodStreetImage;
    private TextView nameView;
    private TextView remarkTitleView;
    private TextView remarkView;
    Bundle dataBundle;

    private String id;
    private String name;
    private String picUrl;
    private String description;

    /*
     * (non-Javadoc)
     * @see
     * android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Created before the switch for every tap, so each target gets only the keys put in its
        // own case.
        Bundle data = new Bundle();
        switch (id) {
            case R.id.findfood_tv: { // 查看商家
                data.putString("tag", "foodstreetName");
                data.putString("name", name);
                // Passed as it is, so a null id stays null here, unlike the strategy case.
                data.putString("streetId", this.id);

                IntentHelper.startActivityWithData(this, data, LifeFindFoodListActivity.class, -1);
            }
            break;
            case R.id.foodstrategy_tv:// 查看攻略
                data.putString("strategy_name", name);
                // Appending "" turns a null id into the text "null" for the strategy screen.
                data.putString("strategyId", this.id + "");
                IntentHelper.startActivityWithData(this, data, LifeFoodStreetStrategyActivity.class, -1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_foodstreet_activity);

        findFoodView = (TextView) findViewById(R.id.findfood_tv);
        foodStrategyView = (TextView) findViewById(R.id.foodstrategy_tv);
        foodStreetImage = (ImageView) findViewById(R.id.foodstreet_img);
        nameView = (TextView) findViewById(R.id.tv_foodstreet_name);
        remarkTitleView = (TextView) findViewById(R.id.tv_foodstreet_remark_title);
        remarkView = (TextView) findViewById(R.id.tv_foodstreet_remark);

        findFoodView.setOnClickListener(this);
        foodStrategyView.setOnClickListener(this);
        setClickToFinish(R.id.lf_button_menu_back);

        // The data is read after the listeners are set; on an early return the fields stay null.
        dataBundle = getIntent().getBundleExtra("data");
        if (dataBundle == null) {
            Toast.makeText(mContext, "获取数据失败!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        id = dataBundle.getString("id");
        name = dataBundle.getString("name");
        picUrl = dataBundle.getString("pic");
        description = dataBundle.getString("description");

        nameView.setText(name);
        remarkView.setText(description);
        remarkTitleView.setText(name + "简介");
        // The picture is loaded only when a non-empty URL was passed.
        if (!TextUtils.isEmpty(picUrl))
            sessionManager.display(foodStreetImage, picUrl, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
