/*
 * Lets the user pick a city from the supported list or take the city detected for the current
 * position. City data comes from the AppState cache when present, otherwise it is requested with
 * reply code 1 through SelectCityHandler. parseCityData must run before showLocationCity, which
 * binds the detected city label and the list and installs the click listeners. Helper methods save
 * the chosen city into preferences and shared state, show a dialog listing supported cities, and
 * return to the main tab screen.
 */
package com.zalvolor.ui.acitivty.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.api.HttpService;
import com.zalvolor.state.AppState;
import com.zalvolor.domain.city.CityLocationDomain;
import com.zalvolor.domain.http.service.HttpResultAllCityDomain;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.tabhost.MainTabhostActivity;
import com.zalvolor.ui.dialog.LaterClickListener;

import lib.view.inject.ViewInjector;
import lib.view.inject.annotation.view.ViewById;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseFragmentActivity {
	@ViewById(id=R.id.tv_location_city)
	private TextView locationCityText;
	@ViewById(id=R.id.lv_city_list)
	private ListView cityListView;
	/**
	 * Read from the extra_is_first_start intent extra; false when absent.
	 */
	boolean isFirstStart = false;
	Handler mHandler = new SelectCityHandler(this);
	ArrayList<String> cityNames;
	HttpResultAllCityDomain allCitiesResult;
	CityLocationDomain locationCity;
	List<CityLocationDomain> allCities;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_select_activity);
	    ViewInjector.inject(this);
	    Intent data = getIntent();
	    isFirstStart = data.getBooleanExtra("extra_is_first_start", false);
	    String longitude = userProfile.getLongitude()+"";
	    String latitude = userProfile.getLatitude()+"";
	    allCitiesResult = AppState.allCityResult;
	    // A result cached by HomePageHandler or an earlier visit skips the network request.
	    if(allCitiesResult == null){
	    	HttpService.getCityByLocation(longitude, latitude, mHandler, 1);
	    }else{
	    	parseCityData();
	    	showLocationCity();
	    }
	    
	    findViewById(R.id.iv_selectcity_back).setOnClickListener(new CloseClickListener(this));
		
	}
	
	//提示当前城市尚未开通,并列出已开通的城市
	final void showUnsupportedCityDialog() {
		// Joins names with 、 and trims the last separator: [A, B] becomes A、B; with no names the
		// city text stays empty.
		StringBuffer buffer = new StringBuffer();
		String cities = "";
		if (cityNames != null) {
			for (int i = 0; i < cityNames.size(); i++) {
				buffer.append(cityNames.get(i) + "、");
			}
			cities = buffer.substring(0, buffer.length() - 1);
		}
		String message = "当前只提供<font color='#2487ca'>" + cities
				+ "</font>的生活服务\n您所在的城市尚未开通";
		AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		// show() precedes setContentView so the custom layout replaces the one AlertDialog
		// installs on showing.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_select_city_info);

		TextView infoTv = (TextView) window.findViewById(R.id.tv_msg_info);
		TextView titleTv = (TextView) window.findViewById(R.id.tv_title);
		if (message != null) {
			infoTv.setText(Html.fromHtml(message));
		}
		titleTv.setText("");
		window.findViewById(R.id.tv_ok).setOnClickListener(new LaterClickListener(dialog));
		dialog.setCancelable(true);
	}
	
	//保存所选城市并回到主界面
	final void saveSelectedCity() {
		GoGoApp.setDeviceId("");
		AppState.isLoggedIn = true;
		AppState.needsRefresh = true;
		// AppState.cityName is stored under city_id, the key requestHomeData reads, and
		// AppState.cityCode under city_name.
		PreferenceUtil.putString(mContext, "city_id", AppState.cityName);
		PreferenceUtil.putString(mContext, "city_name", AppState.cityCode);
	}
	
	final void showLocationCity() {
		// Requires parseCityData to have set locationCity first.
		locationCityText.setText(locationCity.city_name);
		locationCityText.setOnClickListener(new CitySaveClickListener(this));
		CityListAdapter adapter = new CityListAdapter(this, cityNames);
		cityListView.setAdapter(adapter);
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
		// A detected id of -1 drops the cached result so the next visit requests city data again.
		if ("-1".equals(locationCity.city_id)) {
			AppState.allCityResult = null;
		}
	}
	
	final void parseCityData() {
		if (allCitiesResult.data != null) {
			locationCity = allCitiesResult.data.now;
			allCities = allCitiesResult.data.all;
			// The detected city becomes AppState.cityPinyin and the last-location preference, the
			// values HomePageHandler compares against.
			AppState.cityPinyin = locationCity.city_name;
			PreferenceUtil.putString(mContext,"city_name_last_location", locationCity.city_name);
			if (allCities != null && allCities.size() > 0) {
				cityNames = new ArrayList<String>();
				// Names are kept in the same order as allCities.
				for (int i=0; i < allCities.size(); i++) {
					String name = allCities.get(i).city_name;
					cityNames.add(name);
				}
			}
		}
	}
	
	protected final void gotoMainActivity() {
		Intent intent = new Intent(this, MainTabhostActivity.class);
		intent.putExtra("flag", 1);
		startActivity(intent);
		// finish removes this screen, so Back from the main tabs does not return here.
		finish();
	}

}
