/*
 * Shows a food street's name, picture and intro from the "data" bundle it was started with, and
 * links to its merchant list and strategy screen. onCreate binds the views and click handlers
 * first and then reads the bundle; if the bundle is missing it shows a toast and finishes. onClick
 * sends the stored id and name to the merchant list in a new bundle, or to the strategy screen by
 * adding keys to the incoming bundle.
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

public class LifeFoodStrategyDetailActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    private TextView findFoodView;
    private TextView foodStrategyView;
    private ImageView foodStreetImage;
    private TextView nameView;
    private TextView remarkTitleView;
    private TextView remarkView;
    /**
     * Kept from onCreate; the strategy tap reads the intent's bundle again rather than this field.
     */
    Bundle dataBundle;

    /**
     * Filled from the bundle keys "id", "name", "pic" and "description"; all stay null when
     * onCreate finishes early.
     */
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
        // This local shadows the id field, so the cases below use this.id for the street id.
        int id = v.getId();
        switch (id) {
            case R.id.findfood_tv: { // 查看商家
                // The merchant list gets a new bundle tagged "foodstreetName"; appending "" turns
                // a null id into the text "null".
                Bundle data = new Bundle();
                data.putString("tag", "foodstreetName");
                data.putString("streetId", this.id + "");
                data.putString("name", this.name);
                IntentHelper.startActivityWithData(this, data, LifeFindFoodListActivity.class, -1);
            }
            break;

            case R.id.foodstrategy_tv: // 查看攻略
                // Passes the incoming bundle on, with the two keys the strategy screen reads.
                Bundle extras = getIntent().getBundleExtra("data");
                // The keys are written into the intent's own bundle, so they stay there for later
                // taps.
                extras.putString("strategy_name", this.name);
                extras.putString("strategyId", this.id + "");
                IntentHelper.startActivityWithData(this, extras, LifeFoodStreetStrategyActivity.class, -1);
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

        // Read after the listeners are set, so if this returns early the buttons still respond
        // while the fields are null.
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
