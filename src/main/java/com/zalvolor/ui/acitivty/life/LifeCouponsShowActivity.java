/*
 * Shows a received coupon as a QR code together with its details. onCreate takes the
 * ProductDetailBean from the "data" bundle extra and shows its date field as the coupon number. It
 * encodes that number into a QR bitmap with QrCodeEncoder and fills the name, validity, usage tags
 * and store text. The activity extends the list base class but disables pull loading and leaves
 * refresh, load more and item clicks empty. Store row clicks go to CouponsShowClickListener.
 */
package com.zalvolor.ui.acitivty.life;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.support.qrcode.QrCodeEncoder;
import com.zalvolor.entities.CommentBean2;
import com.zalvolor.entities.ProductDetailBean;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.google.zxing.WriterException;

import java.util.ArrayList;

public class LifeCouponsShowActivity<T> extends BaseListFragmentActivity  {
	String couponId;
	private ImageView qrImage;
	ProductDetailBean coupon;
	private TextView fromView,toView,useInfoView,nameView,numView,whereView;
	String shopId;
	int shopType;
	private RelativeLayout useLayout;

	@Override
	//设置布局文件和相关控件
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupons_success_show);
		disablePullLoad();
		if(getIntent().getBundleExtra("data") !=null){
			Bundle bundle = getIntent().getBundleExtra("data");
			coupon = (ProductDetailBean) bundle.getSerializable("coupon");
			// couponId is copied from the coupon only when the bundle is present.
			couponId = coupon.getId();
		}
		qrImage = (ImageView) findViewById(R.id.iv_coupons_showimage);
		nameView = (TextView) findViewById(R.id.tv_coupons_show_name);
		numView = (TextView) findViewById(R.id.tv_coupons_num);
		fromView = (TextView) findViewById(R.id.tv_coupons_dayfrom);
		toView = (TextView) findViewById(R.id.tv_coupons_dayto);
		useInfoView = (TextView) findViewById(R.id.tv_coupons_useinfo);
		whereView = (TextView) findViewById(R.id.tv_coupons_whereToUse_show);
		useLayout = (RelativeLayout) findViewById(R.id.rl_shiyong_show);
		ArrayList<CommentBean2> storelist = coupon.getStores();
		if(storelist != null && storelist.size() != 0){
			//如果list里只有一个元素，直接填到textview里面，多于一个就写的个数
			if(storelist.size() == 1 ){
				this.shopId = storelist.get(0).getStoreId();
				this.shopType = storelist.get(0).getBusinessType();
				whereView.setText("适用门店 ( "+storelist.get(0).getStoreName()+" )");
			}else{
				whereView.setText("适用门店 ( "+storelist.size()+"家门店 )");
			}
		}
		if (coupon != null){
			nameView.setText(coupon.getTitle());
			// The coupon's date field holds the number shown to the user, and that same string
			// goes into the QR code.
			String number = coupon.getDate();
			numView.setText(number);
			try {
				Bitmap mBitmap=QrCodeEncoder.createQrCode(number);
				qrImage.setImageBitmap(mBitmap);
			} catch (WriterException e) {
				e.printStackTrace();
			}
			fromView.setText(coupon.getSubtitle());
			toView.setText(coupon.getAuthor());
			String[] useinfo=coupon.getTags();
			if(useinfo!=null){
				// Appends each non-empty tag as a bullet, with no newline after the last index.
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
		}
        // The listener gets this activity, which gives it access to shopId and shopType.
        useLayout.setOnClickListener(new CouponsShowClickListener(this));
		setClickToFinish(R.id.btn_coupons_showBack);
	}

	/**
	 * Left empty: disablePullLoad is called in onCreate and nothing here reloads.
	 */
	@Override
	protected final void onRefreshData() {
	}

	@Override
	protected final void onLoadMore() {
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}
}
