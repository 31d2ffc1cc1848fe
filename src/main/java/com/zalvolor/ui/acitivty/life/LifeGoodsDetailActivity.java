/*
 * Shows one goods item and lets the user collect or share it, or open its business. onCreate reads
 * goodsid and type from the intent's "data" bundle, binds the views, puts the loading overlay in
 * its loading state and starts the detail loader. The detail loader and the collect loader never
 * run together, because starting either one destroys the other. showGoodsDetail fills the views
 * from goodsDetail according to goodsType. setProgressState switches the overlay between loading,
 * hidden and retry, and tapping the overlay in its retry state reloads the detail.
 */
package com.zalvolor.ui.acitivty.life;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.domain.share.SocialShareEntity;
import com.zalvolor.entities.ProductBean;
import com.zalvolor.entities.ShopContactBean;
import com.zalvolor.share.ShareUtil;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;
import com.zalvolor.ui.acitivty.tabhost.MainTabhostActivity;

public class LifeGoodsDetailActivity<T> extends BaseFragmentActivity implements View.OnClickListener {

	TextView fullNameText;
	TextView priceText;
	TextView oldPriceText;
	TextView foodPriceText;

	TextView descText;
	Button shareButton;
	Button collectButton;
	
	LinearLayout fashionGoodsLayout;
	LinearLayout sameGoodsLayout;
	TextView sameShopName1;
	TextView sameAreaName1;
	TextView sameDistance1;
	TextView sameShopName2;
	TextView sameAreaName2;
	TextView sameDistance2;
	MultiPicturesChildImageView mainImage;
	MultiPicturesChildImageView sameImage1;
	MultiPicturesChildImageView sameImage2;

	TextView foodNameText;

	/**
	 * Filled in showGoodsDetail only when the product has a picture URL, so sharing other products
	 * sends an empty entity.
	 */
	SocialShareEntity shareEntity;
	/**
	 * Read from the intent in onCreate: 2 selects the fashion layout, 1 the food layout, and any
	 * other value shows the error state.
	 */
	int goodsType;
	String sameId1;
	String sameId2;
	protected View loadingView;

	String goodsId = null;

	/**
	 * Two distinct ids in the support LoaderManager, one for fetching the detail and one for the
	 * collect request.
	 */
	private final int loaderIdDetail = 0x01;
	private final int loaderIdCollect = 0x02;

	protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks;

	/**
	 * The handler, the same-goods click listener and the loader callbacks all receive this
	 * activity here, so they exist before onCreate starts the first load.
	 */
	public LifeGoodsDetailActivity() {
		super();

		mHandler = new LifeGoodsDetailHandler(this);
		sameGoodsClickListener = new LifeGoodsDetailClickListener(this);
		loaderCallbacks = new LifeGoodsDetailLoaderCallbacks(this);

	}

	// Fills the views with the loaded detail; type 2 is fashion goods, type 1 is food
	void showGoodsDetail() {
		// A count of 1 is shown as already collected; onClick only sends a collect request when
		// the count is 0.
		if (goodsDetail.getCount() == 1) {
			collectButton.setText("已收藏");
		} else {
			collectButton.setText("收藏");
		}
		// The main image height is set on its existing layout params, so the new height applies at
		// the next layout pass.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mainImage.getLayoutParams();
		// One third of the display height; used when there is no picture URL or the passed width
		// is 0.
		int defaultHeight = getWindowManager().getDefaultDisplay().getHeight() / 3;
		int screenWidth = ScreenUtils.getScreenSize(this)[0];
		layoutParams.height = defaultHeight;
		if (goodsDetail.getPicture() != null) {
			if (!TextUtils.isEmpty(goodsDetail.getPicture().url)) {
				// Width and height come from the launching intent, not from the loaded detail;
				// e.g. 600x400 on a 1080-pixel screen gives 1080*400/600 = 720, and multiplying
				// before dividing keeps integer division from dropping precision.
				int imageWidth = getIntent().getBundleExtra("data").getInt("width");
				int imageHeight = getIntent().getBundleExtra("data").getInt("height");
				// scale the image to the screen width, keeping the passed aspect ratio
				layoutParams.height = imageWidth != 0 ? screenWidth * imageHeight / imageWidth : defaultHeight;
				sessionManager.loadImage(mainImage, goodsDetail.getPicture().url, null);
				shareEntity.setContent(goodsDetail.getAddress());
				shareEntity.setImageUrl(goodsDetail.getPicture().url);
				shareEntity.setTitle(goodsDetail.getCover());
				shareEntity.setUrl(goodsDetail.getName());
			}
			descText.setText(goodsDetail.getAddress());
			if (goodsType == 2) {
				// A score of 0.0 means no separate price: getPhone is shown as the price and the
				// old-price view is hidden; otherwise, e.g. score 59 and phone 99, "￥ 59" is shown
				// with "￥ 99" struck through.
				if (goodsDetail.getScore() == 0.0) {
					priceText.setText("￥ " + goodsDetail.getPhone());
					oldPriceText.setVisibility(View.GONE);
				} else {
					priceText.setText("￥ " + goodsDetail.getScore());
					oldPriceText.setText("￥ " + goodsDetail.getPhone());
					oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				}
				fullNameText.setText(goodsDetail.getCover());
				// setAlpha takes 0 to 255, so 80 leaves the background about one third opaque.
				fashionGoodsLayout.getBackground().setAlpha(80);
				nameText.setText(goodsDetail.getSubtitle());
				foodPriceText.setVisibility(View.GONE);
				ShopContactBean sameBusiness1 = goodsDetail.getFirstUser();
				ShopContactBean sameBusiness2 = goodsDetail.getSecondUser();
				// A missing first similar business hides the whole section; a missing second one
				// only hides its image.
				if (sameBusiness1 == null) {
					sameGoodsLayout.setVisibility(View.GONE);
				}
				if (sameBusiness1 != null) {
					sameShopName1.setVisibility(View.VISIBLE);
					sameAreaName1.setVisibility(View.VISIBLE);
					sameDistance1.setVisibility(View.VISIBLE);
					sameShopName1.setText(sameBusiness1.getCity());
					sameAreaName1.setText(sameBusiness1.getAddress());
					sameDistance1.setText(sameBusiness1.getPhone());
					if (sameBusiness1.getProvince() != null) {
						sessionManager.loadImage(sameImage1, sameBusiness1.getProvince(), null);
					} else {
						sameImage1.setImageResource(R.drawable.defalut_image_large);
					}
					// The id is kept both in a field and as the image's tag, so the shared click
					// listener is given a view that carries its own id.
					sameId1 = sameBusiness1.getId();
					sameImage1.setTag(sameBusiness1.getId());
					sameImage1.setOnClickListener(sameGoodsClickListener);
				}
				if (sameBusiness2 != null) {
					sameShopName2.setVisibility(View.VISIBLE);
					sameAreaName2.setVisibility(View.VISIBLE);
					sameDistance2.setVisibility(View.VISIBLE);
					sameShopName2.setText(sameBusiness2.getCity());
					sameAreaName2.setText(sameBusiness2.getAddress());
					sameDistance2.setText(sameBusiness2.getPhone());
					if (sameBusiness2.getProvince() != null) {
						sessionManager.loadImage(sameImage2, sameBusiness2.getProvince(), null);
					} else {
						sameImage2.setImageResource(R.drawable.defalut_image_large);
					}
					sameId2 = sameBusiness2.getId();
					sameImage2.setTag(sameBusiness2.getId());
					sameImage2.setOnClickListener(sameGoodsClickListener);
				} else {
					sameImage2.setVisibility(View.GONE);
				}
			} else if (goodsType == 1) {
				fashionGoodsLayout.setVisibility(View.GONE);
				foodNameText.setVisibility(View.VISIBLE);
				foodNameText.setText(goodsDetail.getCover());
				nameText.setText(goodsDetail.getSubtitle());
				foodPriceText.setVisibility(View.VISIBLE);
				// Casting the score to Object stops numeric promotion between the two branches, so
				// each one is concatenated as its own value.
				foodPriceText.setText("￥ " + (goodsDetail.getScore() == 0.0 ? goodsDetail.getPhone()
						: (Object) goodsDetail.getScore()));
				sameGoodsLayout.setVisibility(View.GONE);
			} else {
				setProgressState(-1);
			}
		} else {
			// A detail without a picture object is treated like a failed load and shows the retry
			// overlay.
			setProgressState(-1);
		}
	}

	/**
	 * State 1 hides the overlay, -1 shows it with the retry message and no spinner, and 0 shows
	 * the spinner with the loading message; any other value only makes the overlay visible.
	 */
	@Override
	protected final void setProgressState(int state) {
		if (loadingView != null) {
			loadingView.setVisibility(state == 1 ? View.GONE : View.VISIBLE);
			if (state == -1) {
				((TextView) loadingView.findViewById(R.id.tv_message)).setText(getResources().getString(R.string.net_error_retry));
				loadingView.findViewById(R.id.pb_progress).setVisibility(View.GONE);
			} else if (state == 0) {
				loadingView.findViewById(R.id.pb_progress).setVisibility(View.VISIBLE);
				((TextView) loadingView.findViewById(R.id.tv_message)).setText(getResources().getString(R.string.loading));
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		boolean isLoading = false;
		if (id == R.id.include_progress) {
			// A hidden spinner marks the retry state, so taps during loading, or with no overlay,
			// do nothing.
			isLoading = loadingView == null || loadingView.findViewById(R.id.pb_progress).getVisibility() != View.GONE;
			if (!isLoading) {
				setProgressState(0);
				loadGoodsDetail();
			}
		} else if (id == R.id.btn_collect) {
			if (!GoGoApp.getInstance().isLoggedIn()) {
				Intent intent = new Intent(LifeGoodsDetailActivity.this, LoginActivity.class);
				intent.setAction("com.zalvolor.login_default");
				// Not logged in: the login screen opens with request code 4 and no collect request
				// is sent.
				startActivityForResult(intent, 4);
				return;
			}
			if (goodsDetail != null && goodsDetail.getCount() == 0) {
				// Destroying the detail loader first stops its callbacks from arriving while the
				// collect request runs.
				getSupportLoaderManager().destroyLoader(loaderIdDetail);
				getSupportLoaderManager().restartLoader(loaderIdCollect, null, loaderCallbacks);
			}
		} else if (id == R.id.btn_share) {
			// Sharing goes through the static share controller held by MainTabhostActivity.
			ShareUtil.share(shareEntity, this, MainTabhostActivity.shareController);
		} else if (id == R.id.layout_des) {
			if (goodsDetail != null && goodsDetail.getSummary() != null) {

				// getSummary is passed as the business id; type 1 opens the food business screen
				// and any other type opens the fashion one.
				Intent intent = new Intent(this, goodsType == 1 ? LifeFoodBusinessDetailActivity.class : LifeFashionBusinessDetailActivity.class);
				intent.putExtra("busid", goodsDetail.getSummary());
				startActivity(intent);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lifegoods_detail_activity);
		// The intent must carry a "data" bundle; getBundleExtra returns null without it and this
		// line throws.
		goodsId = getIntent().getBundleExtra("data").getString("goodsid");
		goodsType = getIntent().getBundleExtra("data").getInt("type");
		loadingView = this.findViewById(R.id.include_progress);
		loadingView.setOnClickListener(this);

		mainImage = (MultiPicturesChildImageView) findViewById(R.id.iv_img);
		priceText = (TextView) findViewById(R.id.detail_tx_num);
		nameText = (TextView) findViewById(R.id.detail_tx_name);
		descText = (TextView) findViewById(R.id.detail_tx_des);
		foodNameText = (TextView) findViewById(R.id.tv_food_name);
		fullNameText = (TextView) findViewById(R.id.detail_tx_fullName);
		oldPriceText = (TextView) findViewById(R.id.detail_tx_oldPrice);

		fashionGoodsLayout = (LinearLayout) findViewById(R.id.ll_detail_fashionGoods);
		sameGoodsLayout = (LinearLayout) findViewById(R.id.linearLayout_showTheSameTwo);

		sameImage1 = (MultiPicturesChildImageView) findViewById(R.id.iv_same1);
		sameImage2 = (MultiPicturesChildImageView) findViewById(R.id.iv_same2);
		sameShopName1 = (TextView) findViewById(R.id.tv_sjName_same1);
		sameAreaName1 = (TextView) findViewById(R.id.tv_sqName_same1);
		sameDistance1 = (TextView) findViewById(R.id.tv_far_same1);
		sameShopName2 = (TextView) findViewById(R.id.tv_sjName_same2);
		sameAreaName2 = (TextView) findViewById(R.id.tv_sqName_same2);
		sameDistance2 = (TextView) findViewById(R.id.tv_far_same2);

		foodPriceText = (TextView) findViewById(R.id.detail_tv_foodPrice);

		collectButton = (Button) findViewById(R.id.btn_collect);
		collectButton.setOnClickListener(this);

		shareButton = (Button) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(this);
		findViewById(R.id.layout_des).setOnClickListener(this);

		shareEntity = new SocialShareEntity();

		// The overlay is set to loading before the request starts, so the spinner shows until the
		// result arrives.
		setProgressState(0);
		loadGoodsDetail();
		setClickToFinish(R.id.iv_button_menu_back);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	Handler mHandler; 
	/**
	 * Read by showGoodsDetail and onClick; onClick checks it for null before use, showGoodsDetail
	 * does not.
	 */
	ProductBean goodsDetail;
	TextView nameText;

	View.OnClickListener sameGoodsClickListener;

	/**
	 * restartLoader discards any earlier detail result, so each call fetches again; destroying the
	 * collect loader keeps the two requests apart.
	 */
	private void loadGoodsDetail() {
		getSupportLoaderManager().destroyLoader(loaderIdCollect);
		getSupportLoaderManager().restartLoader(loaderIdDetail, null, loaderCallbacks);
	}

}
