/*
 * Builds the fashion-discovery screen from JSON results and routes its category buttons to other
 * list screens. onCreate starts loader 256, and every loader in the class reports to the one
 * shared loaderCallbacks object, which is given this activity. showStrategy fills the strategy
 * poster from the first "strategy" entry and then restarts loader 1, so the poster step always
 * leads into the next load. showBrandNews appends up to three brand rows, plus a "more" entry, and
 * hides the loading view. onClick takes the incoming "data" bundle, adds a title, district and
 * sometimes a category to it, and starts the matching activity.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResourceUtil;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发现时尚入口页面
 */
public class LifeFindFashionActivity<T> extends BaseFragmentActivity implements View.OnClickListener {

    Button actionButton;
    Map<String, String> extraParams = new HashMap<String, String>();
    /**
     * Loader id that reloadData restarts. It differs from the 256 used in onCreate and the 1 used
     * after the poster step.
     */
    private final int reloadLoaderId = 2;
    /**
     * One callbacks instance serves loaders 256, 1 and 2, so it must tell results apart by loader
     * id.
     */
    protected LoaderCallbacks loaderCallbacks = new FindFashionLoaderCallbacks(this);

    /**
     * 显示攻略海报，然后启动 loader 1
     */
    static void showStrategy(LifeFindFashionActivity activity, JSONObject data) {
        // optJSONArray gives null when the key is missing or is not an array, so the poster block
        // is skipped but loader 1 still restarts below.
        if (data != null && data.optJSONArray("strategy") != null) {
            // Only the first strategy is shown. optJSONObject(0) gives null for an empty array,
            // and the check below handles that.
            JSONObject strategy = data.optJSONArray("strategy").optJSONObject(0);
            if (strategy != null) {
                // optString returns "" for a missing key, so a poster without "cover" keeps its
                // default image while title and description are still set.
                if (!TextUtils.isEmpty(strategy.optString("cover"))) {
                    activity.sessionManager.displayImage((ImageView) activity.findViewById(R.id.iv_strategy_poster),
                            strategy.optString("cover"), null);
                }
                ((TextView) activity.findViewById(R.id.tv_strategy_title)).setText(strategy.optString("title"));
                ((TextView) activity.findViewById(R.id.tv_strategy_poster)).setText(strategy.optString("description"));
                // optInt returns 0 when "id" is missing or not a number, so such a poster is shown
                // but has no click handler.
                if (strategy.optInt("id") > 0) {
                    activity.findViewById(R.id.ly_strategy_poster).setOnClickListener(
                            new OpenStrategyDetailListener(activity, strategy));
                }
                // The poster container is made visible only once a strategy object exists;
                // otherwise it keeps its layout visibility.
                activity.findViewById(R.id.ly_strategy_poster).setVisibility(View.VISIBLE);
            }
        }
        // This runs even when data is null, so loader 1 always follows the poster step.
        activity.getSupportLoaderManager().restartLoader(1, null, activity.loaderCallbacks);
    }

    /**
     * 显示品牌动态（最多3个），然后隐藏加载视图
     */
    static void showBrandNews(LifeFindFashionActivity activity, JSONObject data) {
        if (data != null) {
            JSONArray brands = data.optJSONArray("brandNewsFeed");
            if (brands != null) {
                LinearLayout brandLayout = (LinearLayout) activity.findViewById(R.id.ly_life_dynamic_brand);
                // The cap is three rows. For example, 5 brands give 3 rows plus the "more" entry,
                // and 2 brands give 2 rows and no "more" entry.
                for (int i = 0; i < Math.min(brands.length(), 3); i++) {
                    JSONObject brand = brands.optJSONObject(i);
                    // The row is inflated with no parent, so the root's XML layout params are not
                    // applied; explicit params are added when the row is attached below.
                    View itemView = LayoutInflater.from(activity.mContext).inflate(R.layout.life_fashion_brand_item, null);
                    if (brand.optJSONObject("pic") != null) {
                        activity.sessionManager.displayImage((ImageView) itemView.findViewById(R.id.iv_brand_icon),
                                brand.optJSONObject("pic").optString("url"), null);
                    }
                    ((TextView) itemView.findViewById(R.id.bt_brand_name)).setText(brand.optString("brand_name"));
                    if (brand.optJSONObject("newest_news_feed") != null) {
                        ((TextView) itemView.findViewById(R.id.bt_brand_desc))
                                .setText(brand.optJSONObject("newest_news_feed").optString("content"));
                    }
                    Button subscribeButton = (Button) itemView.findViewById(R.id.bt_brand_subscribe);
                    // A brand counts as subscribed only when "subscribed" is present and equals 1.
                    // The button keeps that state as a Boolean tag next to its matching text.
                    boolean subscribed = brand.has("subscribed") && brand.optInt("subscribed") == 1;
                    subscribeButton.setTag(Boolean.valueOf(subscribed));
                    subscribeButton.setText(subscribed ? "已订阅" : "订阅");
                    subscribeButton.setOnClickListener(new BrandSubscribeListener(activity, brand));
                    JSONArray goods = brand.optJSONArray("newest_goods");
                    if (goods != null) {
                        LinearLayout goodsLayout = (LinearLayout) itemView.findViewById(R.id.ly_brand_goods);
                        // 最多显示4个商品，多余的位置隐藏
                        for (int j = 0; j < 4; j++) {
                            if (j < goods.length()) {
                                JSONObject good = goods.optJSONObject(j);
                                activity.sessionManager.displayImage((ImageView) goodsLayout.getChildAt(j),
                                        good.optString("cover"), null);
                                ((ImageView) goodsLayout.getChildAt(j)).setVisibility(View.VISIBLE);
                            } else {
                                ((ImageView) goodsLayout.getChildAt(j)).setVisibility(View.GONE);
                            }
                        }
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The whole row opens the brand; the subscribe button has its own listener,
                    // set above.
                    itemView.setOnClickListener(new OpenBrandListener(activity, brand));
                    // Rows are appended without clearing brandLayout, so each call adds to what is
                    // already there.
                    brandLayout.addView(itemView, params);
                }
                // The "more" entry appears for three or more brands, which includes exactly three,
                // where nothing was cut off.
                if (brands.length() >= 3) {
                    TextView moreView = new TextView(activity.mContext);
                    moreView.setText("更多品牌");
                    moreView.setTextSize(16.0F);
                    moreView.setTextColor(ResourceUtil.getColorStateList(R.color.grey));
                    moreView.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
                    // These LayoutParams take pixels, so the height of 50 and the margins of 10
                    // are raw pixels. The text size set above is in sp.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 50);
                    params.topMargin = 10;
                    params.bottomMargin = 10;
                    moreView.setGravity(Gravity.CENTER);
                    moreView.setOnClickListener(new OpenBrandAllListListener(activity));
                    brandLayout.addView(moreView, params);
                }
            }
            // The brand section header is shown only when at least one brand exists.
            if (brands != null && brands.length() > 0) {
                activity.findViewById(R.id.bt_life_brand).setVisibility(View.VISIBLE);
            }
        }
        // The loading view is hidden even when data is null, so an empty or failed result still
        // clears the spinner.
        activity.findViewById(R.id.view_loading).setVisibility(View.GONE);
    }

    /**
     * restartLoader drops any existing loader with this id and starts a fresh load through the
     * shared callbacks.
     */
    public final void reloadData() {
        getSupportLoaderManager().restartLoader(reloadLoaderId, null, loaderCallbacks);
    }

    @Override
    public void onClick(View v) {
        // In every case the title is the tapped button's visible text, and "districtId" copies
        // "circleID" from the incoming "data" bundle. Category cases also add type 1 and a fixed
        // categoryId and open LifeGoodsListActivity; the sale and "more" cases add neither.
        int id = v.getId();
        switch (id) {
            case R.id.bt_type_sale://品牌特卖
                String actionButtonText = ((Button) v).getText().toString();
                Bundle extras = getIntent().getBundleExtra("data");
                extras.putString("title", actionButtonText);
                //行政区ID
                extras.putString("districtId", extras.getString("circleID"));
                IntentHelper.startActivityWithData(this, extras,
                        LifeBrandSaleActivity.class, -1);
                break;
            case R.id.bt_type_femal://女装
                actionButtonText = ((Button) v).getText().toString();
                extras = getIntent().getBundleExtra("data");
                extras.putString("title", actionButtonText);
                extras.putInt("type", 1);
                // The categoryId is passed as a String, built with String.valueOf, not as an int.
                extras.putString("categoryId", String.valueOf(10));
                //行政区ID
                extras.putString("districtId", extras.getString("circleID"));
                IntentHelper.startActivityWithData(this, extras,
                        LifeGoodsListActivity.class, -1);
                break;
            case R.id.bt_type_male://男装
                actionButtonText = ((Button) v).getText().toString();
                extras = getIntent().getBundleExtra("data");
                extras.putString("title", actionButtonText);
                extras.putInt("type", 1);
                extras.putString("categoryId", String.valueOf(9));
                //行政区ID
                extras.putString("districtId", extras.getString("circleID"));
                IntentHelper.startActivityWithData(this, extras,
                        LifeGoodsListActivity.class, -1);
                break;
            case R.id.bt_type_shoes://鞋包
                actionButtonText = ((Button) v).getText().toString();
                extras = getIntent().getBundleExtra("data");
                extras.putString("title", actionButtonText);
                extras.putInt("type", 1);
                extras.putString("categoryId", String.valueOf(13));
                //行政区ID
                extras.putString("districtId", extras.getString("circleID"));
                IntentHelper.startActivityWithData(this, extras,
                        LifeGoodsListActivity.class, -1);
                break;
            case R.id.bt_type_goldsilver://金银首饰
                actionButtonText = ((Button) v).getText().toString();
                extras = getIntent().getBundleExtra("data");
                extras.putString("title", actionButtonText);
                extras.putInt("type", 1);
                extras.putString("categoryId", String.valueOf(7));
                //行政区ID
                extras.putString("districtId", extras.getString("circleID"));
                IntentHelper.startActivityWithData(this, extras,
                        LifeGoodsListActivity.class, -1);
                break;

            case R.id.bt_type_acc:
                actionButtonText = ((Button) v).getText().toString();
                extras = getIntent().getBundleExtra("data");
                extras.putString("title", actionButtonText);
                extras.putInt("type", 1);
                extras.putString("categoryId", String.valueOf(11));
                //行政区ID
                extras.putString("districtId", extras.getString("circleID"));
                IntentHelper.startActivityWithData(this, extras,
                        LifeGoodsListActivity.class, -1);
                break;

            // The "more" case opens the classification screen instead of a goods list, so it omits
            // type and categoryId.
            case R.id.bt_type_more://更多
                actionButtonText = ((Button) v).getText().toString();
                extras = getIntent().getBundleExtra("data");
                extras.putString("title", actionButtonText);
                //行政区ID
                extras.putString("districtId", extras.getString("circleID"));
                IntentHelper.startActivityWithData(this, extras,
                        LifeFashionClassifyActivity.class, -1);
                break;
            case R.id.iv_look_push_it_now:
                actionButtonText = ((Button) v).getText().toString();
                extras = getIntent().getBundleExtra("data");
                extras.putString("title", actionButtonText);
                extras.putInt("type", 1);
                extras.putString("categoryId", String.valueOf(6));
                //行政区ID
                extras.putString("districtId", extras.getString("circleID"));
                IntentHelper.startActivityWithData(this, extras,
                        LifeGoodsListActivity.class, -1);
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_fashion_activity);
        // The initial load starts right after the layout is set, so the views it fills already
        // exist when results arrive.
        this.getSupportLoaderManager().restartLoader(256, null, loaderCallbacks);
        setClickToFinish(R.id.iv_button_menu_back);

        findViewById(R.id.bt_type_sale).setOnClickListener(this);//品牌特卖
        findViewById(R.id.bt_type_acc).setOnClickListener(this);
        findViewById(R.id.bt_type_femal).setOnClickListener(this);//女装
        findViewById(R.id.bt_type_male).setOnClickListener(this);//男装
        findViewById(R.id.bt_type_goldsilver).setOnClickListener(this);//金银首饰
        findViewById(R.id.bt_type_more).setOnClickListener(this);//更多
        findViewById(R.id.bt_type_shoes).setOnClickListener(this);//鞋包

        // This view goes through the same onClick, where it is cast to Button like the others.
        findViewById(R.id.iv_look_push_it_now).setOnClickListener(this);


    }
}
