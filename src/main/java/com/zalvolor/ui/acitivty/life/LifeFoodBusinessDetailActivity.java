/*
 * Shows a merchant's detail screen. onCreate takes the merchant id from the launching intent,
 * binds the views and click handlers, shows the loading overlay and starts loader one.
 * bindMerchantViews needs merchant to be set; it fills the tags, text rows, photo and coupon
 * sections and a goods banner that turns every five seconds. Both loaders share one callbacks
 * object, and each load method destroys the other loader before restarting its own, so at most one
 * of the two is active. onClick sends taps to retry, subscribe (login first, then resumed through
 * onActivityResult), photo preview, dynamics list, map and dialer, and onDestroy stops the banner
 * scheduler.
 */
package com.zalvolor.ui.acitivty.life;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.entities.Shop;
import com.zalvolor.ui.acitivty.arownumber.TableARowNumberActivity;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;
import com.zalvolor.ui.life.adapter.CouponGalleryAdapter;
import com.zalvolor.ui.widgets.FlowLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 商家详情页
 */
public class LifeFoodBusinessDetailActivity<T> extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Request code for the login screen; onActivityResult matches on it to resume the subscribe
     * request after login.
     */
    private static final int REQUEST_CODE_LOGIN = 4;
    /**
     * Must be non-null before bindMerchantViews runs and before the queue-number, subscribe,
     * photo, address or phone taps, because all of them read it without a check.
     */
    Shop merchant;

    LinearLayout bizPhotoLayout;
    TextView bizPhotoSizeView;

    LinearLayout couponPhotoLayout;
    Gallery couponGallery;

    MultiPicturesChildImageView bizPhotoView;
    MultiPicturesChildImageView couponPhotoView;

    TextView nameView;
    TextView descriptionView;
    TextView personSumView;
    TextView orderCountView;
    TextView dynOneView;
    TextView dynTwoView;
    TextView addressView;
    TextView telView;
    TextView timeView;

    LinearLayout dotLayout;
    Button orderButton;

    Button dynMoreButton;


    /**
     * Overwritten for each goods item in the banner loop, so after binding these hold the size of
     * the last item's picture.
     */
    int width;
    int height;
    /**
     * Parallel to photoViews: entry i is the name of goods item i, and banner page i shows it.
     */
    String[] photoNames;
    List<ImageView> photoViews;

    LinearLayout telLayout;

    FlowLayout tagsLayout;

    /**
     * Read from the launching intent in onCreate and handed on under "busid" when the dynamics
     * list is opened; it may stay null if neither intent source has it.
     */
    String busId = null;

    protected View progressView;

    /**
     * Loader one loads the merchant details and loader two the subscribe request; loadDetailData
     * and loadOrderStatus each destroy the other id.
     */
    private final int loaderIdOne = 1;
    private final int loaderIdTwo = 2;
    /**
     * One callbacks instance, built with this activity, serves both loader ids.
     */
    protected LoaderCallbacks loaderCallbacks = new BusinessDetailLoaderCallbacks(this);

    LinearLayout businessDynLayout;
    LinearLayout businessDynNoneLayout;

    LinearLayout dynOneLayout;
    LinearLayout dynTwoLayout;

    RelativeLayout arowNumberLayout;
    /**
     * Set back to 0 when the user taps retry on the error overlay.
     */
    int loadState = 0;

    /**
     * Taken from merchant.getRank() in bindMerchantViews and shown as the subscriber count, e.g.
     * 12 gives "12人订阅".
     */
    int subscriberCount;

    Handler handler = new BannerHandler(this);
    Handler mHandler = new BusinessDetailHandler(this);

    int pageIndex = 0;

    TextView titleView;
    ViewPager viewPager;
    private FrameLayout photoFrame;
    /**
     * Created only when the merchant has goods, so it stays null otherwise and onDestroy checks
     * for that.
     */
    private ScheduledExecutorService photoScheduler;

    /**
     * Destroying loader two first stops a pending subscribe result from arriving during the detail
     * load, and restartLoader drops any earlier loader one, so a retry always starts a fresh
     * request.
     */
    private void loadDetailData() {
        getSupportLoaderManager().destroyLoader(loaderIdTwo);
        getSupportLoaderManager().restartLoader(loaderIdOne, null, loaderCallbacks);
    }

    /**
     * Mirror of loadDetailData: it drops the detail loader and starts a fresh subscribe request on
     * loader two.
     */
    private void loadOrderStatus() {
        getSupportLoaderManager().destroyLoader(loaderIdOne);
        getSupportLoaderManager().restartLoader(loaderIdTwo, null, loaderCallbacks);
    }

    @Override
    protected final void setProgressState(int progress) {
        // State 1 hides the whole overlay, 0 shows the spinner with the loading text, and any
        // other value hides the spinner and shows the retry text; onClick reads the hidden spinner
        // as the sign that a retry tap is allowed.
        if (progressView != null) {
            progressView.setVisibility(progress == 1 ? View.GONE : View.VISIBLE);
            if (progress != 1) {
                if (progress == 0) {
                    TextView textView = (TextView) progressView.findViewById(R.id.tv_message);
                    textView.setText(getResources().getString(R.string.loading));
                    progressView.findViewById(R.id.pb_progress).setVisibility(View.VISIBLE);
                } else {
                    progressView.findViewById(R.id.pb_progress).setVisibility(View.GONE);
                    TextView textView = (TextView) progressView.findViewById(R.id.tv_message);
                    textView.setText(getResources().getString(R.string.net_error_retry));
                }
            }
        }
    }

    /**
     * Requires merchant to be set and the views to be bound in onCreate. merchant.getTransport() must
     * not be null.
     */
    protected final void bindMerchantViews() {


        /** 标签 */
        if (merchant.getTags() != null) {
            // Tags are split on commas, and pieces that are blank after trimming are skipped, e.g.
            // "a, ,b" adds "a" and "b". Each is inserted at index 0, so the shown order is the
            // reverse of the string's.
            String[] tags = merchant.getTags().split(",");
            for (int i = 0; i < tags.length; i++) {
                tagsLayout = (FlowLayout) findViewById(R.id.fl_tx_tags);
                if (!tags[i].trim().equals("")) {
                    TextView tv = new TextView(this);
                    tv.setBackgroundResource(R.drawable.btn_red_frm);
                    tv.setText(tags[i]);
                    tv.setPadding(10, 0, 10, 0);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextColor(0xfffd4970);
                    tv.setSingleLine(true);
                    tagsLayout.addView(tv, 0);
                }
            }
        }

        // The queue-number row stays visible only when getCapacity() returns 1.
        if (merchant.getCapacity() != 1 || merchant.getCapacity() != 1) {
            arowNumberLayout.setVisibility(View.GONE);
        }
        // Parking and wifi come from getReserveLimit() and getOpenDays() being 1, and the
        // environment section is hidden when neither is set.
        boolean hasParking = merchant.getReserveLimit() == 1;
        boolean hasWifi = merchant.getOpenDays() == 1;
        if (hasParking)
            findViewById(R.id.tx_parkking).setVisibility(View.VISIBLE);
        if (hasWifi)
            findViewById(R.id.tx_wifi).setVisibility(View.VISIBLE);
        if (!hasWifi && !hasParking)
            findViewById(R.id.ly_entironment).setVisibility(View.GONE);

        nameView.setText(merchant.getName());
        // Formats with two decimals, e.g. 35.5 becomes "35.50" and 0 becomes "0.00".
        String pricePerson = new DecimalFormat("#####0.00").format(merchant.getLatitude());
        // Empty when getImageUrl() is null; otherwise, e.g., "X/人均：35.50".
        personSumView.setText(merchant.getImageUrl() == null ? "" : merchant.getImageUrl() + "/人均：" + pricePerson);

        subscriberCount = merchant.getRank();
        orderCountView.setText(subscriberCount + "人订阅");

        // When both dynamics texts are empty the "none" layout replaces the dynamics block;
        // otherwise each row is shown only if its own text is non-empty.
        if (TextUtils.isEmpty(merchant.getDistrict()) && TextUtils.isEmpty(merchant.getCity())) {
            businessDynLayout.setVisibility(View.GONE);
            businessDynNoneLayout.setVisibility(View.VISIBLE);
        }

        dynOneLayout.setVisibility(TextUtils.isEmpty(merchant.getDistrict()) ? View.GONE : View.VISIBLE);
        dynTwoLayout.setVisibility(TextUtils.isEmpty(merchant.getCity()) ? View.GONE : View.VISIBLE);
        dynOneView.setText(merchant.getDistrict());
        dynTwoView.setText(merchant.getCity());

        addressView.setText(merchant.getAddress());

        // 商家电话
        String phone = merchant.getTransport();
        // getTransport() must be non-null here; when it holds the "暂无信息" placeholder, the number
        // falls back to getOpeningHours(). The phone tap in onClick repeats this choice.
        if (phone.equals("暂无信息")) {
            phone = merchant.getOpeningHours();
        }
        telView.setText("商家电话: " + phone);
        timeView.setText("营业时间: " + merchant.getNotice());
        descriptionView.setText(merchant.getDescription());
        // Only a value of 1 shows "已订阅", but the subscribe tap treats any non-zero value as
        // subscribed.
        orderButton.setText(merchant.getVisits() == 1 ? "已订阅" : "订阅");
        // Only the first photo URL is loaded, and the count shows the total, e.g. three URLs show
        // "3".
        if (merchant.getPhotoUrls() != null && merchant.getPhotoUrls().size() > 0) {
            bizPhotoLayout.setVisibility(View.VISIBLE);
            sessionManager.display(bizPhotoView, merchant.getPhotoUrls().get(0), null);
            bizPhotoSizeView.setText(merchant.getPhotoUrls().size() + "");
        } else {
            bizPhotoLayout.setVisibility(View.GONE);
        }
        if (merchant.getCategories() != null && merchant.getCategories().size() > 0) {
            couponPhotoLayout.setVisibility(View.VISIBLE);
            couponGallery.setAdapter(new CouponGalleryAdapter(LifeFoodBusinessDetailActivity.this, merchant.getCategories(), couponGallery));
        } else {
            couponPhotoLayout.setVisibility(View.GONE);
        }
        // For each goods item this adds a page-indicator dot, an image view tagged with the goods
        // id, and its name. Dot 0 is hollow and the rest are filled, so the first page starts
        // marked.
        if (merchant.getGoods() != null && merchant.getGoods().size() > 0) {
            photoFrame.setVisibility(View.VISIBLE);
            photoViews = new ArrayList<ImageView>();
            photoNames = new String[merchant.getGoods().size()];
            for (int i = 0; i < photoNames.length; i++) {
                TextView dotView = new TextView(this);
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                dotParams.setMargins(3, 0, 3, 0);
                dotView.setLayoutParams(dotParams);
                dotView.setText(i == 0 ? "○" : "●");
                dotView.setTextColor(Color.WHITE);
                dotLayout.addView(dotView);
                ImageView commImgView = new ImageView(this);
                commImgView.setTag(merchant.getGoods().get(i).getId());
                sessionManager.display(commImgView, merchant.getGoods().get(i).getPicture().url, null);
                commImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                photoViews.add(commImgView);
                photoNames[i] = merchant.getGoods().get(i).getName();
                width = merchant.getGoods().get(i).getPicture().width;
                height = merchant.getGoods().get(i).getPicture().height;
                commImgView.setOnClickListener(new OpenGoodsDetailListener(this));
            }

            // Index 0 exists because this branch needs at least one goods item.
            titleView = (TextView) findViewById(R.id.tv_title);
            titleView.setText(photoNames[0]);
            viewPager = (ViewPager) findViewById(R.id.vp);
            viewPager.setAdapter(new BannerPagerAdapter(this));
            viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));

            // 每5秒自动切换一次图片
            photoScheduler = Executors.newSingleThreadScheduledExecutor();
            // The first turn comes after 5 seconds and then one every 5 seconds; the task is built
            // with this activity, and the executor runs it off the UI thread.
            photoScheduler.scheduleAtFixedRate(new BannerRotateTask(this), 5, 5, TimeUnit.SECONDS);

        } else {
            photoFrame.setVisibility(View.GONE);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onActivityResult(int,
     * int, android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login screen started with code 4 resumes the subscribe
        // request, so the user need not tap again.
        if (resultCode == Activity.RESULT_OK && REQUEST_CODE_LOGIN == requestCode) {
                /* 登录返回后重新请求订阅 */
            loadOrderStatus();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_progress:
                // Retry runs only when the spinner is hidden, which is the error state set by
                // setProgressState; a tap while loading does nothing.
                boolean loadFinished = progressView != null && progressView.findViewById(R.id.pb_progress).getVisibility() == View.GONE;
                if (loadFinished) {
                    setProgressState(0);
                    loadState = 0;
                    loadDetailData();
                }
                break;

            case R.id.layout_arownumber: {
                // The queue-number screen gets the merchant id under "merchantId".
                Intent intent = new Intent(mContext, TableARowNumberActivity.class);
                intent.putExtra("merchantId", merchant.getId());
                mContext.startActivity(intent);
            }
            break;

            case R.id.btn_order:
                // A logged-out user is sent to login for a result; the return skips the request
                // until onActivityResult resumes it.
                if (!GoGoApp.getInstance().isLoggedIn()) { // 判断用户是否已登录
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    loginIntent.setAction("com.zalvolor.login_default");
                    startActivityForResult(loginIntent, REQUEST_CODE_LOGIN);
                    return;
                }

                // 目前已经订阅商家的用户,无法取消订阅商家。
                // getSubscribeState(): 0 = 未订阅，1 = 已订阅
                boolean subscribed = !(merchant.getVisits() == 0);

                if (subscribed) {
                    return;
                }
                loadOrderStatus();

                break;
            case R.id.iv_biz_photo: // 商家图片的;

                if (merchant.getPhotoUrls() != null && merchant.getPhotoUrls().size() > 0) {
                    // The URL list is copied to an array and the preview opens at index 0.
                    String[] urls = merchant.getPhotoUrls().toArray(new String[merchant.getPhotoUrls().size()]);
                    IntentHelper.openPhotoPreview(mContext, 0, urls);
                }

                break;
            // Tapping the dynamics block and the "more" button both open the same list with busId.
            case R.id.lin_businessdyn: {
                Intent intent = new Intent(mContext, LifeMerchantDynListActivity.class);
                intent.putExtra("busid", busId);
                startActivity(intent);
            }
            break;

            case R.id.btn_busin_dynmore: {
                Intent intent = new Intent(mContext, LifeMerchantDynListActivity.class);
                intent.putExtra("busid", busId);
                startActivity(intent);
            }
            break;

            case R.id.tx_address:
                Intent intent = new Intent(mContext,
                        LifeMerchantMapActivity.class);
                Bundle bundle = new Bundle();
                // The map screen gets a "data" bundle whose "lat" comes from getScore() and
                // "longitude" from getLongitude().
                bundle.putDouble("lat", merchant.getScore());
                bundle.putDouble("longitude", merchant.getLongitude());
                intent.putExtra("data", bundle);
                startActivity(intent);
                break;

            case R.id.lin_tel: {
                // Uses the same placeholder fallback as bindMerchantViews, so the number dialled
                // matches the one shown.
                String phone = merchant.getTransport();
                if (phone.equals("暂无信息")) {
                    phone = merchant.getOpeningHours();
                }
                IntentHelper.dialPhone(mContext, phone);
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_detail_activity);

        // The id is read from the "data" bundle when one is attached, otherwise from a direct
        // "busid" extra.
        Bundle data = getIntent().getBundleExtra("data");
        if (data != null) {
            busId = data.getString("busid");
        } else {
            busId = getIntent().getStringExtra("busid");
        }

        photoFrame = (FrameLayout) this.findViewById(R.id.fr_img);

        arowNumberLayout = (RelativeLayout) findViewById(R.id.layout_arownumber);

        couponPhotoLayout = (LinearLayout) findViewById(R.id.layout_coupon_photo);
        bizPhotoSizeView = (TextView) findViewById(R.id.tv_biz_photo_size);
        couponGallery = (Gallery) findViewById(R.id.gallery_coupon_photo);
        bizPhotoLayout = (LinearLayout) findViewById(R.id.layout_biz_photo);
        arowNumberLayout.setOnClickListener(this);

        progressView = findViewById(R.id.include_progress);
        progressView.setOnClickListener(this);

        dotLayout = (LinearLayout) findViewById(R.id.layout_dot);

        nameView = (TextView) findViewById(R.id.tx_name);

        descriptionView = (TextView) findViewById(R.id.tv_description);

        bizPhotoView = (MultiPicturesChildImageView) findViewById(R.id.iv_biz_photo);
        couponPhotoView = (MultiPicturesChildImageView) findViewById(R.id.iv_coupon_photo);
        bizPhotoView.setOnClickListener(this);

        personSumView = (TextView) findViewById(R.id.tx_personsum);
        orderCountView = (TextView) findViewById(R.id.tx_ordercount);
        dynOneView = (TextView) findViewById(R.id.tx_dynone);
        dynTwoView = (TextView) findViewById(R.id.tx_dyntwo);

        addressView = (TextView) findViewById(R.id.tx_address);
        addressView.setOnClickListener(this);

        telView = (TextView) findViewById(R.id.tx_tel);
        timeView = (TextView) findViewById(R.id.tx_time);

        dynTwoLayout = (LinearLayout) findViewById(R.id.layout_dyntwo);
        dynOneLayout = (LinearLayout) findViewById(R.id.layout_dynone);
        telLayout = (LinearLayout) findViewById(R.id.lin_tel);
        telLayout.setOnClickListener(this);

        businessDynLayout = (LinearLayout) findViewById(R.id.lin_businessdyn);
        businessDynLayout.setOnClickListener(this);
        businessDynNoneLayout = (LinearLayout) findViewById(R.id.lin_businessdynnone);

        orderButton = (Button) findViewById(R.id.btn_order);
        orderButton.setOnClickListener(this);

        dynMoreButton = (Button) findViewById(R.id.btn_busin_dynmore);
        dynMoreButton.setOnClickListener(this);

        // The overlay is set to loading before the request starts, so the first result or error
        // replaces a visible spinner.
        setProgressState(0);
        loadDetailData();
        setClickToFinish(R.id.iv_button_menu_back);
    }

    @Override
    protected void onDestroy() {
        // shutdown stops further banner turns after the activity is gone; it is skipped when no
        // goods banner was built.
        if (photoScheduler != null) {
            photoScheduler.shutdown();
        }
        super.onDestroy();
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
