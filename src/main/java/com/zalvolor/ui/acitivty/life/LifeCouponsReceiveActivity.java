/*
 * Shows one coupon's details with a receive button. onCreate reads the coupon_id and busid extras,
 * binds the views, hands the receive button and the store row to listener objects, and shows the
 * loading state. Each onResume restarts loader 1 through CouponLoaderCallbacks, so the coupon
 * reloads whenever the screen returns. bindCoupon needs the coupon field set; it fills the views
 * and greys out the button when the coupon is marked as already received. setProgressState drives
 * the progress overlay.
 */
package com.zalvolor.ui.acitivty.life;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.CommentBean2;
import com.zalvolor.entities.ProductDetailBean;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.Map;

public class LifeCouponsReceiveActivity<T> extends BaseFragmentActivity {
	private Button receiveButton;
	private TextView nameView,startDayView,endDayView,numView,useInfoView,whereView;
	private ImageView moreImage,imageView;
	private RelativeLayout useLayout;
	String text ="今天的券已经领完咯\n明天再来吧亲！";
	String couponId;
	protected ProductDetailBean coupon;
	protected View progressView;
	/**
	 * Status 1 hides the overlay; setProgressState also handles 0 for loading and -1 for network
	 * error.
	 */
	private final int statusOk = 1;
	/**
	 * Status 2 falls into neither branch, so it shows the overlay but leaves its text and spinner
	 * as they were.
	 */
	private final int statusError = 2;
	AlertDialog dialog; 
	String busId;
	String shopId;
	/**
	 * shopId and shopType are filled only when the coupon lists exactly one store.
	 */
	int shopType;
	Map<String, String> couponMap ;

	/**
	 * The cast lets CouponLoaderCallbacks, given this activity, be registered under the generic
	 * result type.
	 */
	@SuppressWarnings("unchecked")
	protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks = (LoaderManager.LoaderCallbacks<ResultHolder<T>>) new CouponLoaderCallbacks(this);

	// Shows a short centered toast
	void showToast(String message) {
		Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	protected final void setProgressState(int status) {
		// Does nothing when the layout has no progress view.
		if (progressView != null) {
			progressView.setVisibility(status == statusOk ? View.GONE : View.VISIBLE);
			if (status != statusOk) {
				if (status == 0) {
					((TextView) progressView.findViewById(R.id.tv_message)).setText(getResources().getString(R.string.loading));
					progressView.findViewById(R.id.pb_progress).setVisibility(View.VISIBLE);
				} else if (status == -1) {
					progressView.findViewById(R.id.pb_progress).setVisibility(View.GONE);
					((TextView) progressView.findViewById(R.id.tv_message)).setText(getResources().getString(R.string.net_error_retry));
				}
			}
		}
	}
    protected final void bindCoupon() {
    	
        // The coupon's address field is used as the image URL.
        if (coupon.getAddress() != null){
            sessionManager.loadImage(imageView, coupon.getAddress(), null);
        }
        // The button is disabled and relabelled when the user id check passes and both likeCount
        // and commentCount equal 1.
        if(UserSession.getUserId()!="" && coupon.getLikeCount() == 1 && coupon.getCommentCount()==1){
        	receiveButton.setBackgroundColor(getResources().getColor(R.color.grey));
        	receiveButton.setText("已领取过了，亲！");
        	receiveButton.setClickable(false);
        }
        
        nameView.setText(coupon.getTitle());
        startDayView.setText(coupon.getSubtitle());
        endDayView.setText(coupon.getAuthor());
        numView.setText(coupon.getSummary());
        String[] useinfo=coupon.getTags();
        if(useinfo!=null){
        	// Cleared first because each onResume reload can bind again; without this the tags
        	// would repeat.
        	useInfoView.setText("");
        	// Empty tags are skipped, and only the last index omits the newline. For example,
        	// {"A","","B"} gives "●  A\n●  B", while {"A",""} leaves "●  A\n".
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
        	//如果list里只有一个元素，直接填到textview里面，多于一个就写的个数
        	if(storelist.size() == 1 ){
        		this.shopId = storelist.get(0).getStoreId();
        		this.shopType = storelist.get(0).getBusinessType();
        		whereView.setText("适用门店 ( "+storelist.get(0).getStoreName()+" )");
        	}else{
        		whereView.setText("适用门店 ( "+storelist.size()+"家门店 )");
        	}
        }
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupons_receive_activity);
		couponId = getIntent().getStringExtra("coupon_id");
		busId = getIntent().getStringExtra("busid");
		// The dialog is created up front and is not shown by this code.
		dialog = new AlertDialog.Builder(mContext).create();
		progressView = findViewById(R.id.include_coupon_progress);
		nameView = (TextView) findViewById(R.id.tv_coupons_cName);
		startDayView = (TextView) findViewById(R.id.tv_coupons_startDay);
		endDayView = (TextView) findViewById(R.id.tv_coupons_endDay);
		numView = (TextView) findViewById(R.id.tv_coupons_nums);
		useInfoView = (TextView) findViewById(R.id.tv_coupons_useinfo);
		whereView = (TextView) findViewById(R.id.tv_coupons_whereToUse);
		receiveButton = (Button) findViewById(R.id.btn_coupons_receive);
		moreImage = (ImageView) findViewById(R.id.iv_coupons_more);
		receiveButton = (Button) findViewById(R.id.btn_coupons_receive);
		moreImage = (ImageView) findViewById(R.id.iv_coupons_more);
		useLayout = (RelativeLayout) findViewById(R.id.rl_shiyong);
		imageView = (ImageView) findViewById(R.id.iv_coupons_cImg);
		// Both listeners get this activity so they can reach its fields.
		receiveButton.setOnClickListener(new CouponReceiveClickListener(this));
        useLayout.setOnClickListener(new CouponsReceiveClickListener(this));
		// 0 shows the loading text and spinner until data arrives.
		setProgressState( 0);
		setClickToFinish(R.id.btn_coupons_back);
	}

	@Override
	protected void onResume() {
		// Runs on every resume, including the first one right after onCreate.
		getSupportLoaderManager().restartLoader(1, null, loaderCallbacks);
		super.onResume();
	}
}
