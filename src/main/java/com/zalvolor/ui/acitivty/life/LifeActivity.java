/*
 * Home screen of the life section. onCreate wires the tiles and both grids to this activity.
 * onResume reloads dataJson from GoGoApp.getSavedDeviceId(), and when it is empty it hides the
 * business and food sections and runs a LifeDataRunnable on a one-thread executor. parseData turns
 * dataJson into districtList and hotStreetList and reports each outcome to mHandler as a message
 * code. Feature tiles and food-street items first ask the shared LocationEntity whether the
 * current city is usable; if no city is known yet, they start locating with a callback that
 * carries the pending feature or grid position.
 */
package com.zalvolor.ui.acitivty.life;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.state.AppState;
import com.zalvolor.bean.CityCheckResult;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.LocationEntity;
import com.zalvolor.bean.Logger;
import com.zalvolor.ui.acitivty.arownumber.ARowNumberMainActivity;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;
import com.zalvolor.ui.widgets.UnslipGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生活主页
 * @className LifeActivity
 */
public class LifeActivity extends BaseFragmentActivity implements View.OnClickListener,android.widget.AdapterView.OnItemClickListener{
	/**
	 * Taken lazily from GoGoApp.getSettings() on first use, then reused for every city check and
	 * location request.
	 */
	LocationEntity locationHelper;
	/**
	 * A pool of one thread runs the queued load tasks one at a time, in the order they were
	 * submitted.
	 */
	ExecutorService executor=Executors.newFixedThreadPool(1);
	UnslipGridView businessGridView;
	UnslipGridView foodGridView;
	/**
	 * Raw JSON text read in onResume; parseData parses it and checks it for emptiness.
	 */
	String dataJson;
	/**
	 * Filled by parseData with "id" and "name" maps; the business grid indexes it by the clicked
	 * position.
	 */
	ArrayList<HashMap<String, String>> districtList;
	/**
	 * Filled by parseData with "id", "name", "pic" and "description" maps; the food grid indexes
	 * it by the clicked position.
	 */
	ArrayList<HashMap<String, String>> hotStreetList;
	Handler mHandler=new LifeHandler(this);
	
	/**
	 * Feature codes passed to openFeature and LifeLocationCallback: 1 near-by, 2 merchant search,
	 * 3 bookings.
	 */
	int nearType=1;
	int searchType=2;
	int orderbyType=3;

	/**
	 * 解析dataJson中的商圈和美食街, 结果通过mHandler发送
	 */
	static void parseData(LifeActivity activity){
		new ArrayList<>();
		try {
			if (TextUtils.isEmpty(activity.dataJson)) {
				activity.mHandler.sendEmptyMessage(-1);
			} else {
				// districtList is replaced on every non-empty parse, so results from an earlier
				// parse are dropped.
				activity.districtList=new ArrayList<HashMap<String, String>>();
				JSONObject json=new JSONObject(activity.dataJson);
				if (json.optInt("status")!=1) {
					activity.mHandler.sendEmptyMessage(0);
				} else if (!(AppState.isFirstLaunch=json.optJSONObject("data").getBoolean("result"))) {
					activity.mHandler.sendEmptyMessage(10);
				} else {
					boolean isQueue=json.optJSONObject("data").optBoolean("is_queue");
					activity.mHandler.sendMessage(activity.mHandler.obtainMessage(11, Boolean.valueOf(isQueue)));
					JSONArray districts=json.optJSONObject("data").getJSONArray("district");
					if (districts!=null&&districts.length()>0) {
						int length=districts.length();
						for (int i = 0; i < length; i++) {
							JSONObject item=(JSONObject) districts.get(i);
							HashMap<String, String> map=new HashMap<String, String>();
							map.put("id", new StringBuilder(String.valueOf(item.optInt("id"))).toString());
							map.put("name", item.optString("name"));
							activity.districtList.add(map);
						}
					}
					JSONArray hotStreets=json.optJSONObject("data").getJSONArray("hotstreet");
					if (hotStreets!=null&&hotStreets.length()>0) {
						int length=hotStreets.length();
						// hotStreetList is created only when the array has items, so an empty
						// array leaves the previous list (or null) in place.
						activity.hotStreetList=new ArrayList<HashMap<String, String>>();
						for (int i = 0; i < length; i++) {
							JSONObject item=(JSONObject) hotStreets.get(i);
							HashMap<String, String> map=new HashMap<String, String>();
							map.put("id", new StringBuilder(String.valueOf(item.optInt("id"))).toString());
							map.put("name", item.optString("name"));
							map.put("pic", item.optString("pic"));
							map.put("description", item.optString("description"));
							activity.hotStreetList.add(map);
						}
					}
					activity.mHandler.sendEmptyMessage(1);
				}
			}
		} catch (JSONException e) {
			Logger.logInfo(e.getMessage());
			activity.mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 定位可用时打开对应功能, 否则先定位
	 */
	private void openFeature(int feature,boolean sign){
		if(locationHelper==null){
			locationHelper=GoGoApp.getInstance().getSettings();
		}
		if (locationHelper.checkCity(sign)==CityCheckResult.FAIL) {
			showLoadingWithCancel("正在定位...", true);
			// The listener is set before startLocation so that the first result reaches the
			// callback that remembers this feature.
			locationHelper.setLocationListener(new LifeLocationCallback(this, feature));
			locationHelper.startLocation();
		}  else if(locationHelper.checkCity(sign)==CityCheckResult.UNFITECITY){
			Toast.makeText(mContext, getResources().getString(R.string.location_unfit), Toast.LENGTH_SHORT).show();
		}else if(feature==nearType){//附近
			IntentHelper.startActivityWithData(this, null, LifeNearByActivity.class,-1);
		}else if (feature==searchType) {//搜索商家
			startActivity(new Intent(mContext, LifeSearchMerchantListActivity.class));
		}else if (feature==orderbyType) {//我的预订
			startActivity(new Intent(mContext, LifeOrderbyListActivity.class));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	
		case R.id.ly_life_near:// 附近
			openFeature(nearType,true);
			break;
		case R.id.ly_life_orderby:// 预订
			openFeature(orderbyType,false);
			break;
		case R.id.ly_life_weekgoods:// 宝贝
			startActivity(new Intent(mContext, LifeNiceGoodsListActivity.class));
			break;

		// A guest is sent to login with request code 4 instead of opening the order list.
		case R.id.ly_life_mine: // 我的
			if (!GoGoApp.getInstance().isLoggedIn()) {
				Intent intent = new Intent(LifeActivity.this, LoginActivity.class);
				intent.setAction("com.zalvolor.login_default");
				startActivityForResult(intent, 4);
			}else {
				startActivity(new Intent(mContext, LifeMyOrderListActivity.class));
			}
			break;
		case R.id.ed_life_search:// 搜索
			openFeature(searchType,false);
			break;
		case R.id.ly_life_arownumber://排号
			IntentHelper.startActivityWithData(this, null, ARowNumberMainActivity.class,-1);			
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.life_activity);

		findViewById(R.id.ly_life_near).setOnClickListener(this);
		findViewById(R.id.ly_life_orderby).setOnClickListener(this);
		findViewById(R.id.ly_life_weekgoods).setOnClickListener(this);
		findViewById(R.id.ly_life_mine).setOnClickListener(this);
		findViewById(R.id.ed_life_search).setOnClickListener(this);
		findViewById(R.id.ly_life_arownumber).setOnClickListener(this);

		businessGridView=(UnslipGridView) findViewById(R.id.gv_business);
		businessGridView.setOnItemClickListener(LifeActivity.this);
		foodGridView=(UnslipGridView) findViewById(R.id.gv_food);
		foodGridView.setOnItemClickListener(LifeActivity.this);
		// A color of 0 is fully transparent, so neither grid draws a highlight on touch.
		foodGridView.setSelector(new ColorDrawable(0));
		businessGridView.setSelector(new ColorDrawable(0));
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	switch (parent.getId()) {
		case R.id.gv_food:
			if (locationHelper==null) {
				locationHelper=GoGoApp.getInstance().getSettings();
			}
			if (locationHelper.checkCity(false)==CityCheckResult.FAIL) {
				// Any loading dialog already showing is closed before the location dialog is
				// opened.
				dismissLoading();
				showLoadingWithCancel("定位中...", true);
				locationHelper.setLocationListener(new LifeItemLocationCallback(this, position));
				locationHelper.startLocation();
			}  else if(locationHelper.checkCity(false)==CityCheckResult.UNFITECITY){
				Toast.makeText(mContext, getResources().getString(R.string.location_unfit), Toast.LENGTH_SHORT).show();
			}else{
				Bundle extras = new Bundle();
				extras.putDouble("Latitude",locationHelper.getLatitude());
				extras.putDouble("Longitude",locationHelper.getLongitude());
				extras.putString("id", hotStreetList.get(position).get("id"));
				extras.putString("name", hotStreetList.get(position).get("name"));
				extras.putString("pic", hotStreetList.get(position).get("pic"));
				extras.putString("description", hotStreetList.get(position).get("description"));
				IntentHelper.startActivityWithData(this, extras,LifeFoodStreetActivity.class,-1);
			}
			break;
		case R.id.gv_business:
			Bundle extras = new Bundle();
			if(districtList!=null){
				extras.putString("id", districtList.get(position).get("id"));
				extras.putString("name", districtList.get(position).get("name"));
				Intent intent = new Intent(mContext, LifeBusinessCircleActivity.class);
				// The extras are nested under "data", the key LifeBusinessCircleActivity is
				// started with here.
				intent.putExtra("data", extras);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false for every key leaves all key events unhandled by this activity.
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		GoGoApp.getInstance();
		dataJson=GoGoApp.getSavedDeviceId();
		// An empty dataJson resets the login and first-launch flags and starts a fresh load in the
		// background. Because isFirstLaunch is set to true here, the check below does not send 10
		// on this pass.
		if (TextUtils.isEmpty(dataJson)&&TextUtils.isEmpty(dataJson)) {
			AppState.isLoggedIn=false;
			AppState.isFirstLaunch=true;
			findViewById(R.id.ly_business).setVisibility(View.GONE);
			findViewById(R.id.ly_food).setVisibility(View.GONE);
			showLoadingWithCancel("加载中...", true);
			executor.execute(new LifeDataRunnable(this));
		}
		// While isFirstLaunch is false (parseData stores false there when data.result is false),
		// each resume sends message 10 again.
		if(!AppState.isFirstLaunch){
			mHandler.sendEmptyMessage(10);
		}
	}

	@Override
	protected void onDestroy() {
		// shutdown refuses new tasks; a task already queued is still allowed to finish.
		executor.shutdown();
		super.onDestroy();
	}
}
