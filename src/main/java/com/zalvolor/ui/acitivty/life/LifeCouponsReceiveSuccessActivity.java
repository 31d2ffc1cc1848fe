/*
 * Shows a coupon the user has just received, with in-store use instructions and a use button. The
 * coupon arrives as a serialized ProductDetailBean under "coupon" inside the "data" bundle extra.
 * All view filling happens once in onCreate and is skipped when no coupon came in.
 * CouponReceiveRetryListener handles the use button and CouponSuccessClickListener handles the
 * store row, and each gets this activity.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.entities.CommentBean2;
import com.zalvolor.entities.ProductDetailBean;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

import java.util.ArrayList;

public class LifeCouponsReceiveSuccessActivity<T> extends BaseFragmentActivity {
	Button useButton;
	private TextView nameView,toastView,fromView,toView,useInfoView,whereView;
	private ImageView imageView;
	/**
	 * Null when the intent has no "data" bundle; the text views then keep their layout defaults.
	 */
	ProductDetailBean coupon;
	String shopId;
	int shopType;
	private RelativeLayout useLayout;
	/**
	 * The cast lets CouponUseLoaderCallbacks, built with this activity, be typed as the generic
	 * callbacks.
	 */
	@SuppressWarnings("unchecked")
	protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks = (LoaderManager.LoaderCallbacks<ResultHolder<T>>) new CouponUseLoaderCallbacks(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupons_receive_success);
		if(getIntent().getBundleExtra("data") !=null){
			Bundle bundle = getIntent().getBundleExtra("data");
			coupon = (ProductDetailBean) bundle.getSerializable("coupon");
		}
		useButton = (Button) findViewById(R.id.btn_coupons_receive_use);
		imageView = (ImageView) findViewById(R.id.iv_coupons_receive_image);
		nameView = (TextView) findViewById(R.id.tv_coupons_receive_name);
		toastView = (TextView) findViewById(R.id.tv_coupon_receive_toast);
		fromView = (TextView) findViewById(R.id.tv_coupons_receive_from);
		toView = (TextView) findViewById(R.id.tv_coupons_receive_to);
		useInfoView = (TextView) findViewById(R.id.tv_coupons_receive_useinfo);
		whereView = (TextView) findViewById(R.id.tv_coupons_whereToUse);
		useLayout = (RelativeLayout) findViewById(R.id.rl_shiyong);
		if(coupon != null){
			// The coupon's address field is loaded as its image URL.
			sessionManager.loadImage(imageView,coupon.getAddress(), null);
			nameView.setText(coupon.getTitle());
			// Fixed instructions telling the user to press use in front of staff, because the
			// coupon is single-use.
			toastView.setText("请在营业员的注视下点击\"使用\"按钮\n本券为一次性，点击使用后无法再次使用");
			fromView.setText(coupon.getSubtitle());
			toView.setText(coupon.getAuthor());
			String[] useinfo=coupon.getTags();
			if(useinfo!=null){
				// No clear is needed before appending, since this runs once per activity instance;
				// empty tags are skipped and the last tag gets no newline.
				for(int i = 0;i<useinfo.length;i++){
					if(!"".equals(useinfo[i])){
						if(i==useinfo.length-1){
							useInfoView.append("●  "+useinfo[i]);
						}else{
							useInfoView.append("●  "+useinfo[i] +"\n");
						}
					}
				}
			}
			ArrayList<CommentBean2> storelist = coupon.getStores();
			if(storelist != null && storelist.size() != 0){
				// One store is shown by name and its id and type are kept; several stores show
				// only their count.
				if(storelist.size() == 1 ){
					this.shopId = storelist.get(0).getStoreId();
					this.shopType = storelist.get(0).getBusinessType();
					whereView.setText("适用门店 ( "+storelist.get(0).getStoreName()+" )");
				}else{
					whereView.setText("适用门店 ( "+storelist.size()+"家门店 )");
				}
			}
		}
		// Both listeners receive this activity.
		useButton.setOnClickListener(new CouponReceiveRetryListener(this));
        useLayout.setOnClickListener(new CouponSuccessClickListener(this));
		setClickToFinish(R.id.btn_coupons_receive_back);
	}
}
