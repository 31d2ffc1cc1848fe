/*
 * Shows a shop's detail page for the shop id passed as the "busid" extra, using a chain of
 * support-library loaders with ids 1 to 4 that all share one callbacks object. onCreate looks up
 * the views, shows the loading state and starts the detail loader. bindShop fills the views from
 * the shop field and then starts the shop loader; loadDynamic and the subscribe button start the
 * other two. Each of these starts first destroys the other three ids, so at most one of the four
 * is active after any of them. Clicks open the map, the dynamics list, the dialer, the login
 * screen or a goods detail page.
 */
package com.zalvolor.ui.acitivty.life;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.entities.GoodsBean;
import com.zalvolor.entities.Shop;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;
import com.zalvolor.ui.life.adapter.CouponGalleryAdapter;
import com.zalvolor.ui.widgets.HorizontalListView;

import java.util.LinkedList;

/**
 * 门店详情界面
 * 
 * 使用的参数： busid
 */
public class LifeFashionBusinessDetailActivity<T> extends BaseFragmentActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    // for loader manager
    private final static int loaderIdDetail = 1;
    /**
     * Ids follow on from loaderIdDetail so the four stay distinct: detail 1, order 2, shop 3, and
     * dynamic 4 below.
     */
    private final static int loaderIdOrder = loaderIdDetail + 1;
    private final static int loaderIdShop = loaderIdOrder + 1;

    // for dynamic request
    private final static int loaderIdDynamic = loaderIdShop + 1;

    /**
     * Set back to 0 along with the progress state when the retry view is tapped.
     */
    int loadState = 0;

    /**
     * Shop id from the launch intent's "busid" extra, passed on unchanged to the dynamics list
     * screen; it is null if the extra was absent.
     */
    String busId = null;

    TextView nameView, orderCountView, dynOneView, dynTwoView, addressView,
            telView, timeView, descriptionView;

    LinearLayout businessDynNoneLayout, dynTwoLayout, dynOneLayout,
            photoLayout;

    RelativeLayout arrowNumberLayout;

    Button orderButton, dynMoreButton;

    LinearLayout businessDynLayout, telLayout;

    /**
     * bindShop and the address, phone and subscribe clicks all dereference this, so it must be set
     * before any of them runs.
     */
    Shop shop;

    ImageView personSumImage, newLineImage;

    HorizontalListView hotGoodsList, newGoodsList;
    View hotGoodsTitle;
    int visitCount;

    private LinearLayout mLyCouponPhoto;
    private Gallery mGalCouponPhoto;

    /**
     * These back onItemClick: the clicked position indexes hotGoods or newGoods, depending on
     * which list was tapped.
     */
    LinkedList<GoodsBean> newGoods = new LinkedList<GoodsBean>();
    LinkedList<GoodsBean> hotGoods = new LinkedList<GoodsBean>();

    Handler mHandler;

    /**
     * One callbacks object serves all four loader ids; it is created in the constructor with a
     * reference to this activity.
     */
    protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks;

    protected View progressView;

    /**
     * The handler and loader callbacks are built here, before onCreate, so they already exist when
     * onCreate starts the first loader.
     */
    public LifeFashionBusinessDetailActivity() {
        mHandler = new FashionBusinessDetailHandler(this);
        loaderCallbacks = new FashionBusinessDetailLoaderCallbacks(this);
    }

    /**
     * Destroys the order, shop and dynamic loaders before restarting the detail loader (id 1), so
     * no callback from a later step of the chain is delivered while the detail is refetched.
     */
    private void loadBusinessDetail() {
        getSupportLoaderManager().destroyLoader(loaderIdOrder);
        getSupportLoaderManager().destroyLoader(loaderIdShop);
        getSupportLoaderManager().destroyLoader(loaderIdDynamic);
        getSupportLoaderManager().restartLoader(loaderIdDetail, null,
                loaderCallbacks);
    }

    /**
     * Maps a state code onto the progress view: 1 hides it; 0 shows it with the loading text and
     * the spinner; -1 shows it with the retry text and no spinner. Any other value makes the view
     * visible but leaves its text and spinner as they were. Nothing happens before onCreate has
     * found progressView.
     */
    @Override
    protected final void setProgressState(int state) {
        if (progressView != null) {
            progressView.setVisibility(state == 1 ? View.GONE
                    : View.VISIBLE);
            if (state != 1) {
                if (state == 0) {
                    ((TextView) progressView.findViewById(R.id.tv_message))
                            .setText(getResources().getString(R.string.loading));
                    progressView.findViewById(R.id.pb_progress).setVisibility(
                            View.VISIBLE);
                } else if (state == -1) {
                    progressView.findViewById(R.id.pb_progress).setVisibility(
                            View.GONE);
                    ((TextView) progressView.findViewById(R.id.tv_message))
                            .setText(getResources().getString(
                                    R.string.net_error_retry));
                }
            }
        }
    }

    protected final void bindShop() {
        String shopName = shop.getName(); //获取店铺名
        nameView.setText(shopName);

        visitCount = shop.getRank(); //就是订阅人数
        orderCountView.setText(visitCount + "人订阅");
        // When district and city are both empty, the dynamics block is swapped for its empty
        // placeholder; when either one is present, neither of these two layouts is touched here.
        if (TextUtils.isEmpty(shop.getDistrict())
                && TextUtils.isEmpty(shop.getCity())) {
            businessDynLayout.setVisibility(View.GONE);
            businessDynNoneLayout.setVisibility(View.VISIBLE);
        }
        // Each row is shown only when its own value is non-empty, so a shop with a district but no
        // city shows only dynOneLayout.
        dynOneLayout
                .setVisibility(!TextUtils.isEmpty(shop.getDistrict()) ? View.VISIBLE
                        : View.GONE);
        dynTwoLayout
                .setVisibility(!TextUtils.isEmpty(shop.getCity()) ? View.VISIBLE
                        : View.GONE);
        findViewById(R.id.ly_entironment).setVisibility(View.GONE);
        dynOneView.setText(shop.getDistrict());
        dynTwoView.setText(shop.getCity());
        addressView.setText(shop.getAddress());
        // The phone text comes from getTransport and falls back to getOpeningHours when it holds
        // the "暂无信息" placeholder; onClick picks the number to dial the same way.
        String phone = shop.getTransport();
        if (phone.equals("暂无信息")) {
            phone = shop.getOpeningHours();
        }
        telView.setText("商家电话: " + phone);
        timeView.setText("营业时间:" + shop.getNotice());
        descriptionView.setText(shop.getDescription());
        /* 0 未订阅 1 已订阅 */
        orderButton.setText(shop.getVisits() == 1 ? "已订阅" : "订阅"); //getVisits  是不是已订阅
        // The cover is loaded only when a cover object with a non-empty url exists; otherwise
        // personSumImage keeps what the layout gave it.
        if (shop.getCover() != null
                && !TextUtils.isEmpty(shop.getCover().url)) {
            sessionManager.displayImage(personSumImage, shop.getCover().url, null);
        }

        // 判断是否有优惠券
        if (shop.getCategories() != null && shop.getCategories().size() > 0) {
            // Each bindShop call gives the coupon gallery a fresh adapter over the shop's
            // categories; a null or empty category list hides the strip instead.
            mLyCouponPhoto.setVisibility(View.VISIBLE);

            CouponGalleryAdapter adapter = new CouponGalleryAdapter(LifeFashionBusinessDetailActivity.this,
                    shop.getCategories(), mGalCouponPhoto);

            mGalCouponPhoto.setAdapter(adapter);

        } else {
            mLyCouponPhoto.setVisibility(View.GONE);
        }

        // With the views bound, the other three loaders are destroyed and the shop loader (id 3)
        // is restarted as the next step of the chain.
        this.getSupportLoaderManager().destroyLoader(loaderIdOrder);
        this.getSupportLoaderManager().destroyLoader(loaderIdDynamic);
        this.getSupportLoaderManager().destroyLoader(loaderIdDetail);

        getSupportLoaderManager().restartLoader(loaderIdShop, null,
                loaderCallbacks);
    }

    /**
     * Starts the dynamics request: destroys ids 2, 3 and 1, then restarts id 4 with the shared
     * callbacks.
     */
    public final void loadDynamic() {
        getSupportLoaderManager().destroyLoader(loaderIdOrder);
        getSupportLoaderManager().destroyLoader(loaderIdShop);
        getSupportLoaderManager().destroyLoader(loaderIdDetail);
        getSupportLoaderManager().restartLoader(loaderIdDynamic, null,
                loaderCallbacks);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The progress view doubles as a retry button: a tap shows the loading state again and
        // reruns the chain from the detail loader.
        if (id == R.id.include_progress) {
            this.setProgressState(0);
            loadState = 0;
            loadBusinessDetail();
        } else if (id == R.id.ly_address) {
            Intent i = new Intent(mContext, LifeMerchantMapActivity.class);
            Bundle data = new Bundle();
			/* 经纬度 */
            data.putDouble("lat", shop.getScore());
            data.putDouble("longitude", shop.getLongitude());
            i.putExtra("data", data);
            this.startActivity(i);
        } else if (id == R.id.btn_busin_dynmore) {
            Intent i = new Intent(mContext, LifeMerchantDynListActivity.class);
            i.putExtra("busid", busId);

            startActivity(i);
        } else if (id == R.id.lin_businessdyn) {
            Intent i = new Intent(mContext, LifeMerchantDynListActivity.class);
            i.putExtra("busid", busId);

            startActivity(i);
        } else if (id == R.id.lin_tel) {
            // Dials the number shown in telView, using the same placeholder fallback as bindShop.
            String phone = shop.getTransport();
            if (phone.equals("暂无信息")) {
                phone = shop.getOpeningHours();
            }
            IntentHelper.dialPhone(mContext, phone);
        } else if (id == R.id.btn_order) {
            // 检查是否登录
            if (!GoGoApp.getInstance().isLoggedIn()) {
                // When no one is logged in, the login screen opens with request code 4 and no
                // subscription request is sent.
                Intent i = new Intent(this, LoginActivity.class);
                i.setAction("com.zalvolor.login_default");
                startActivityForResult(i, 4);
            } else if (shop.getVisits() == 0) {
                this.getSupportLoaderManager().destroyLoader(loaderIdDynamic);
                this.getSupportLoaderManager().destroyLoader(loaderIdShop);
                this.getSupportLoaderManager().destroyLoader(loaderIdDetail);
                getSupportLoaderManager().restartLoader(loaderIdOrder, null, loaderCallbacks);
            }
        }
    }

    /**
     * busId is read before any view work. The arrow-number and photo sections are always hidden,
     * and each clickable view gets this activity as its listener. setProgressState(0) and
     * loadBusinessDetail come after every lookup, so progressView exists when the state is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.businessfashion_detail_activity);

        Intent launchIntent = this.getIntent();
        busId = launchIntent.getStringExtra("busid");

        arrowNumberLayout = (RelativeLayout) findViewById(R.id.layout_arownumber);
        arrowNumberLayout.setVisibility(View.GONE);

        photoLayout = (LinearLayout) findViewById(R.id.layout_biz_photo);
        photoLayout.setVisibility(View.GONE);

        progressView = findViewById(R.id.include_progress);
        progressView.setOnClickListener(this);

        nameView = (TextView) this.findViewById(R.id.tx_name);
        orderCountView = (TextView) this.findViewById(R.id.tx_ordercount);

        dynOneView = (TextView) this.findViewById(R.id.tx_dynone);
        dynTwoView = (TextView) this.findViewById(R.id.tx_dyntwo);
        addressView = (TextView) this.findViewById(R.id.tx_address);
        telView = (TextView) this.findViewById(R.id.tx_tel);
        timeView = (TextView) this.findViewById(R.id.tx_time);

        descriptionView = (TextView) this.findViewById(R.id.tv_description);

        businessDynNoneLayout = (LinearLayout) this
                .findViewById(R.id.lin_businessdynnone);
        dynTwoLayout = (LinearLayout) this.findViewById(R.id.layout_dyntwo);
        dynOneLayout = (LinearLayout) this.findViewById(R.id.layout_dynone);

        telLayout = (LinearLayout) this.findViewById(R.id.lin_tel);
        telLayout.setOnClickListener(this);

        businessDynLayout = (LinearLayout) this
                .findViewById(R.id.lin_businessdyn);
        businessDynLayout.setOnClickListener(this);

        orderButton = (Button) this.findViewById(R.id.btn_order);
        orderButton.setOnClickListener(this);

        dynMoreButton = (Button) this.findViewById(R.id.btn_busin_dynmore);
        dynMoreButton.setOnClickListener(this);

        findViewById(R.id.ly_address).setOnClickListener(this);

        personSumImage = (ImageView) findViewById(R.id.iv_personsum);
        newLineImage = (ImageView) findViewById(R.id.iv_newline);

        hotGoodsList = (HorizontalListView) findViewById(R.id.gy_hotgoods);
        newGoodsList = (HorizontalListView) findViewById(R.id.gy_newgoods);
        hotGoodsTitle = findViewById(R.id.tv_hotgoods_title);

        mLyCouponPhoto = (LinearLayout) findViewById(R.id.layout_coupon_photo);

        mGalCouponPhoto = (Gallery) findViewById(R.id.gallery_coupon_photo);

        setProgressState(0);
        loadBusinessDetail();

        setClickToFinish(R.id.iv_button_menu_back);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The parent's id decides which list the position indexes. Width and height are added only
     * when that item has a picture, and "type" is always 2. A parent with any other id still opens
     * the goods detail, carrying only the type.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle data = new Bundle();
        if (parent.getId() == R.id.gy_hotgoods) {
            data.putString("goodsid", hotGoods.get(position).getId());
            if (hotGoods.get(position).getPicture() != null) {
                data.putInt("width", hotGoods.get(position).getPicture().width);
                data.putInt("height",
                        hotGoods.get(position).getPicture().height);
            }
        } else if (parent.getId() == R.id.gy_newgoods) {
            data.putString("goodsid", newGoods.get(position).getId());
            if (newGoods.get(position).getPicture() != null) {
                data.putInt("width", newGoods.get(position).getPicture().width);
                data.putInt("height",
                        newGoods.get(position).getPicture().height);
            }
        }

        data.putInt("type", 2);

        IntentHelper.startActivityWithData(this, data,
                LifeGoodsDetailActivity.class, -1);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
