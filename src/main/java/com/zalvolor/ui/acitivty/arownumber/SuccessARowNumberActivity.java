/*
 * Shows the outcome of taking a queue number: the merchant, the number and the tables still
 * waiting, all read from the "data" bundle of the starting intent, plus three route lines from the
 * user's position to the merchant. onCreate fills the texts and shows the big-wheel button only
 * when the bundle carries a non-empty url. It then starts location through the shared
 * LocationEntity with a SuccessLocationListener. Each route callback writes its not-found message
 * when the result is null or the error code is non-zero, and does nothing otherwise.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.zalvolor.R;
import com.zalvolor.bean.LocationEntity;
import com.zalvolor.bean.RouteResultListener;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

/**
 * 取号成功: 排号, 前面的桌数, 从我的位置到商家的线路.
 */
public class SuccessARowNumberActivity extends BaseFragmentActivity implements RouteResultListener,
		View.OnClickListener {

	// 线路搜索的方式
	int walkMode = 0;
	TextView positionText, transitText, taxiText, walkText;
	LocationEntity routeQuery;
	private String bigWheelUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.success_arownumber_layout);
		// The intent must carry a "data" bundle holding merchantName, number, waiting_num and url,
		// since every value below is read from it.
		Bundle data = getIntent().getBundleExtra("data");
		((TextView) findViewById(R.id.tx_success_merchant)).setText(data.getString("merchantName"));
		((TextView) findViewById(R.id.tx_success_number)).setText(data.getString("number"));
		((TextView) findViewById(R.id.tx_success_waiting)).setText("前面还有 " + data.getInt("waiting_num") + " 桌");
		positionText = (TextView) findViewById(R.id.tx_success_position);
		transitText = (TextView) findViewById(R.id.tx_success_transit);
		taxiText = (TextView) findViewById(R.id.tx_success_taxi);
		walkText = (TextView) findViewById(R.id.tx_success_walk);
		setClickToFinish(R.id.btn_success_back);
		// 大转盘: 取号时服务器给的页面
		bigWheelUrl = data.getString("url");
		// An empty or missing url hides the button, so onClick only fires when bigWheelUrl has
		// text.
		findViewById(R.id.btn_success_bigwheel).setVisibility(TextUtils.isEmpty(bigWheelUrl) ? View.GONE : View.VISIBLE);
		findViewById(R.id.btn_success_bigwheel).setOnClickListener(this);
		// The listener is set on the shared instance before startLocation, so the first position
		// reaches this screen.
		routeQuery = LocationEntity.getInstance();
		routeQuery.setLocationListener(new SuccessLocationListener(this));
		routeQuery.startLocation();
	}

	@Override
	public void onClick(View v) {
		// Opens the big-wheel page with the url the server returned when the number was taken.
		startActivity(new Intent(this, BigWheelActivity.class).putExtra("url", bigWheelUrl));
	}

	/**
	 * 线路搜索是地图服务(G12), 它的替身不搜索: 三种线路都回报没有结果.
	 */
	void searchRoute(int mode, String province, String address, String merchantAddress) {
		// The mode and the addresses are not used: each callback receives a null result with error
		// -1, so every route line shows its not-found text.
		onTransitRouteResult(null, -1);
		onDrivingRouteResult(null, -1);
		onWalkingRouteResult(null, -1);
	}

	@Override
	public void onTransitRouteResult(MKTransitRouteResult result, int error) {
		// A non-null result with error 0 leaves the text as the layout set it.
		if (result == null || error != 0)
			transitText.setText("未找到合适公交线路");
	}

	@Override
	public void onWalkingRouteResult(MKWalkingRouteResult result, int error) {
		if (result == null || error != 0)
			walkText.setText("未找到合适步行线路");
	}

	@Override
	public void onDrivingRouteResult(MKDrivingRouteResult result, int error) {
		if (result == null || error != 0)
			taxiText.setText("未找到合适驾车线路");
	}
}
