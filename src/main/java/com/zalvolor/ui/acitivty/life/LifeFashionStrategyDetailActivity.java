/*
 * Shows a strategy's detail, with title, cover, like count and description in a short and an
 * expanded panel, plus a list of the strategy's goods. onCreate loads the views and animations and
 * starts loader 256 through callbacks built in the constructor. The static bindStrategyDetail then
 * fills the screen from a JSON result, while showLoadFailure reports state -1 to setProgressState.
 * The show and hide buttons respond only after a result is bound, because that is where their
 * click listeners and the animation listeners are attached. Tapping a goods row opens that goods'
 * detail unless itemClickBlocked is set.
 */
package com.zalvolor.ui.acitivty.life;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.domain.share.SocialShareEntity;
import com.zalvolor.share.ShareUtil;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;
import com.zalvolor.ui.acitivty.tabhost.MainTabhostActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 攻略详情界面
 */
public class LifeFashionStrategyDetailActivity<T> extends BaseFragmentActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    Button showButton, hideButton;

    LinearLayout expandShowLayout, expandHideLayout;
    ListView goodsList;

    /**
     * Taken from "like_count" when a detail is bound and shown in both panels as the number
     * followed by "喜欢", e.g. 12 gives "12 喜欢".
     */
    int likeCount;
    /**
     * Changes only when the result carries "is_like"; a value of 1 means liked and selects the
     * filled like-button background.
     */
    boolean isLiked = false;
    /** true while the short panel shows (set by the panel animations). */
    boolean frontShowing = true;

    /**
     * While true, onItemClick ignores taps on the goods list.
     */
    boolean itemClickBlocked = false;
    // 分享的数据信息
    SocialShareEntity shareEntity;

    Handler mHandler = new FashionStrategyDetailHandler(this);

    /**
     * Both animations are loaded in onCreate and run on expandHideLayout; their listeners are
     * attached only in bindStrategyDetail.
     */
    Animation enterAnimation = null;
    Animation exitAnimation = null;

    /**
     * Loader id for the like request; the detail request uses 256, so the two never share an id.
     */
    protected final static int loaderIdLike = 1;
    protected LoaderManager.LoaderCallbacks loaderCallbacks = null;

    public LifeFashionStrategyDetailActivity() {
        loaderCallbacks = new FashionStrategyDetailLoaderCallbacks(this);
    }

    // 绑定攻略详情、分享信息和攻略商品列表
    static void bindStrategyDetail(LifeFashionStrategyDetailActivity activity, JSONObject result) {
        // A null result changes nothing, and neither state 1 nor -1 is reported.
        if (result != null) {
            activity.showButton.setOnClickListener(activity);
            activity.hideButton.setOnClickListener(activity);
            activity.exitAnimation.setAnimationListener(new FashionStrategyFlipListener(activity));
            activity.enterAnimation.setAnimationListener(new FashionStrategyReverseFlipListener(activity));

            // Missing string fields arrive as empty strings through optString and a missing
            // "like_count" as 0, so a sparse detail still fills every view.
            JSONObject detail = result.optJSONObject("strategyDetail");
            if (detail != null) {
                if (!TextUtils.isEmpty(detail.optString("strategy_cover"))) {
                    activity.sessionManager.displayImage(
                            (MultiPicturesChildImageView) activity.findViewById(R.id.iv_strategy_icon),
                            detail.optString("strategy_cover"), null);
                }
                ((TextView) activity.findViewById(R.id.tv_fashion_name)).setText(detail.optString("strategy_title"));
                ((TextView) activity.findViewById(R.id.tv_fashion_name1)).setText(detail.optString("strategy_title"));
                activity.likeCount = detail.optInt("like_count");
                ((TextView) activity.findViewById(R.id.tv_fashion_like))
                        .setText(String.format("%d 喜欢", activity.likeCount));
                ((TextView) activity.findViewById(R.id.tv_fashion_like1))
                        .setText(String.format("%d 喜欢", activity.likeCount));
                ((TextView) activity.findViewById(R.id.tv_fashion_description))
                        .setText(detail.optString("strategy_description"));
                ((TextView) activity.findViewById(R.id.tv_fashion_description1))
                        .setText(detail.optString("strategy_description"));
                if (detail.has("is_like")) {
                    activity.isLiked = detail.optInt("is_like") == 1;
                }
                ((Button) activity.findViewById(R.id.bt_strategy_like))
                        .setBackgroundResource(activity.isLiked ? R.drawable.ic_button_likeed : R.drawable.ic_button_like);

                // 分享
                activity.shareEntity = new SocialShareEntity();
                // The share entity is built only when "strategyDetail" exists; otherwise
                // shareEntity keeps its previous value, possibly null, and the share button passes
                // that on.
                String description = detail.optString("strategy_description");
                activity.shareEntity.setContent(description);
                activity.shareEntity.setImageUrl(detail.optString("strategy_cover"));
                activity.shareEntity.setUrl(detail.optString("weburl"));
                activity.shareEntity.setTitle(detail.optString("strategy_title"));
            }

            // Each goods entry becomes an item appended to goods, whose positions onItemClick
            // uses: the second JSON entry's goods_id is the one read back when row 1 is tapped.
            // sale_price is read as an int.
            JSONArray goodsArray = result.optJSONArray("strategyGoods");
            if (goodsArray != null) {
                for (int i = 0; i < goodsArray.length(); i++) {
                    JSONObject goodsJson = goodsArray.optJSONObject(i);
                    FashionStrategyGoodsItem item = new FashionStrategyGoodsItem(activity);
                    item.id = goodsJson.optInt("goods_id");
                    item.price = goodsJson.optInt("sale_price");
                    item.name = goodsJson.optString("goods_name");
                    item.imageUrl = goodsJson.optString("goods_cover");
                    item.brandName = goodsJson.optString("store_name");
                    activity.goods.add(item);
                }
                // The divider is removed and the 10-pixel gap applied again here, matching what
                // onCreate set.
                activity.goodsList.setDivider(null);
                activity.goodsList.setDividerHeight(10);
                activity.goodsList.setAdapter(new FashionStrategyGoodsAdapter(activity, activity.goods));
            }
            // State 1 is reported after any non-null result, whether or not the detail or the
            // goods were present.
            activity.setProgressState(1);
        }
    }

    // 加载失败，显示重试
    static void showLoadFailure(LifeFashionStrategyDetailActivity activity) {
        activity.setProgressState(-1);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id; clearAnimation stops any panel animation still running, so the
        // new one starts from its beginning.
        if (v.getId() == showButton.getId()) {
            expandHideLayout.clearAnimation();
            expandHideLayout.startAnimation(enterAnimation);
        } else if (v.getId() == hideButton.getId()) {
            expandHideLayout.clearAnimation();
            expandHideLayout.startAnimation(exitAnimation);
        } else if (v.getId() == R.id.bt_strategy_like) {
            // 判断是否已经登陆
            if (!GoGoApp.getInstance().isLoggedIn()) {
                Intent i = new Intent(this, LoginActivity.class);
                i.setAction("com.zalvolor.login_default");
                startActivityForResult(i, 4);
            } else {
                // Each tap by a logged-in user restarts the like loader with the shared callbacks;
                // otherwise the login screen opens with request code 4.
                getSupportLoaderManager().restartLoader(loaderIdLike, null,
                        loaderCallbacks);
            }
        } else if (v.getId() == R.id.bt_strategy_share) {
            // 分享
            ShareUtil.share(shareEntity, this, MainTabhostActivity.shareController);
        }
    }

    /**
     * Progress state 0 is set first. Loader 256 starts only after the list, buttons, layouts and
     * animations are found, since bindStrategyDetail uses those fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_fashion_strategy_detail_layout);
        setProgressState(0);
        setClickToFinish(R.id.iv_button_menu_back);

        enterAnimation = AnimationUtils.loadAnimation(this, R.anim.life_fashion_strategy_enter);
        exitAnimation = AnimationUtils.loadAnimation(this, R.anim.life_fashion_strategy_exit);
        goodsList = (ListView) findViewById(R.id.lv_goods_list);
        goodsList.setDividerHeight(10);
        goodsList.setDivider(null);

        showButton = (Button) findViewById(R.id.bt_fashion_show);
        hideButton = (Button) findViewById(R.id.bt_fashion_hide);

        expandShowLayout = (LinearLayout) findViewById(R.id.ly_expand_show);
        expandHideLayout = (LinearLayout) findViewById(R.id.ly_expand_hide);

        goodsList.setOnItemClickListener(this);

        this.getSupportLoaderManager().restartLoader(256, null,
                loaderCallbacks);

        findViewById(R.id.bt_strategy_like).setOnClickListener(this);
        findViewById(R.id.bt_strategy_share).setOnClickListener(this);
    }

    /**
     * Raw list of FashionStrategyGoodsItem entries, filled by bindStrategyDetail and handed to the
     * list adapter.
     */
    List goods = new ArrayList();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The row position indexes goods directly, and the item's int id is sent as the string
        // "goodsid" together with type 2.
        if (!itemClickBlocked) {
            Bundle data = new Bundle();
            data.putString("goodsid",
                    String.valueOf(((FashionStrategyGoodsItem) goods.get(pos))
                            .id));
            data.putInt("type", 2);

            IntentHelper.startActivityWithData(this, data,
                    LifeGoodsDetailActivity.class, -1);
        }
    }

}
