/*
 * Applies network and location results to a GoGoHomePageActivity on the main thread, switching on
 * the message code. Code 4 is posted by LocationWaitThread once a fix exists and asks for the city
 * at the current coordinates, passing code 3 for the reply; code 3 compares the detected city with
 * the stored one. Code 1 carries the home payload and rebuilds the banner gallery and its
 * indicator dots, and code 0 reports a failure message. The handler reads and writes the
 * activity's package-private fields directly and updates shared AppState city values.
 */
package com.zalvolor.ui.acitivty.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.bean.view.adapter.BannerAdapter;
import com.zalvolor.api.HttpService;
import com.zalvolor.state.AppState;
import com.zalvolor.domain.city.CityLocationDomain;
import com.zalvolor.domain.http.service.HttpResultAllCityDomain;
import com.zalvolor.domain.http.service.HttpResultBigHomeDomain;
import com.zalvolor.domain.http.service.HttpResultDomain;

final class HomePageHandler extends Handler {
	
	/**
	 * Held for the handler's whole life; every case writes into this activity's fields and views.
	 */
	final GoGoHomePageActivity activity;
	
	HomePageHandler(GoGoHomePageActivity homePageActivity) {
		activity = homePageActivity;
	}
	  
	public final void handleMessage(Message msg) {
	      switch(msg.what) {
	      default:
	          break;
	      case 0:// 失败 
	    	  // A failure without a result object leaves the loading indicator up and shows
	    	  // nothing.
	    	  if (null != msg.obj) {
	    		  activity.dismissLoading();
	    		  HttpResultDomain result = (HttpResultDomain)msg.obj;
	    		  Toast.makeText(activity.mContext, result.info, Toast.LENGTH_SHORT)
	      		   		.show();
	    	  }
	          break;
	      case 1://大首页返回
	    	 if(msg.obj != null){
	    		 activity.homeResult = (HttpResultBigHomeDomain)msg.obj;
	    		 activity.parseHomeData();
	    		 // The label shows AppState.cityCode, not a field from the payload.
	    		 String selectedCityName = AppState.cityCode;
	    		 activity.selectedCityText.setText(selectedCityName);
	    		 // A missing data section is treated the same as an empty banner list.
	    		 if(activity.homeResult.data == null || activity.homeResult.data.banner == null || activity.homeResult.data.banner.size() == 0){
	    			 activity.topArtLayout.setVisibility(View.GONE);
	    		 }else{
	    			 activity.topArtLayout.setVisibility(View.VISIBLE);
	    		 }
	    		 activity.dismissLoading();
	    		 int topWidth = GoGoApp.getInstance().getDisplayMetrics().widthPixels;
	    		 // Banner height is 30% of screen width, truncated: a 1080 px wide screen gives
	    		 // 324 px.
	    		 int topHeight = (int) (GoGoApp.getInstance().getDisplayMetrics().widthPixels*0.3);
	    		 BannerAdapter adapter = new BannerAdapter(activity.mContext, activity.bannerUrls,activity.sessionManager, topWidth, topHeight);
	    		 // Old dots are removed first so a reload does not append a second set.
	    		 activity.pointsLayout.removeAllViews();
	    		 activity.topGallery.setAdapter(adapter);
	    		 activity.topGallery.setOnItemClickListener(new BannerItemClickListener(activity));
	    		 activity.topGallery.setOnItemSelectedListener(new IndicatorSelectedListener(activity));
	    		 if (activity.bannerUrls!=null) {
	    		      // One dot per banner with only the first enabled; a single banner gets no
	    		      // dots at all.
	    		      for(int i=0;i<activity.bannerUrls.size() && activity.bannerUrls.size()!=1;i++) {
	    		          ImageView imageview = new ImageView(activity.mContext);
	    		          imageview.setImageResource(R.drawable.social_square_point_select);
	    		          imageview.setEnabled(i==0);
	    		          activity.pointsLayout.addView(imageview);
	    		      }
	    		  }
	    	 }
	    	  break;
	      case 3://城市返回
	    	  if(msg.obj != null){
	    		  HttpResultAllCityDomain allCityResult = (HttpResultAllCityDomain) msg.obj;
	    		  AppState.allCityResult = allCityResult;
	    		  if (allCityResult.data != null) {
	    			  CityLocationDomain now = allCityResult.data.now;
	    			// A city_id of -1 skips the comparison and leaves the stored last location
	    			// unchanged.
	    			if (!"-1".equals(now.city_id)) {
	    				// Acts only when the detected name differs from both AppState.cityPinyin
	    				// and AppState.cityCode; an empty id then opens the full picker, otherwise
	    				// the user is asked whether to switch.
	    				if (!(AppState.cityPinyin.equals(now.city_name) ||AppState.cityCode.equals(now.city_name))) {
	    					if(TextUtils.isEmpty(now.city_id)){
	    						Intent intent = new Intent(activity,SelectCityActivity.class);
	    						activity.startActivityForResult(intent, -1);
	    					}else{
	    						activity.showSwitchCityDialog(now.city_id, now.city_name);
	    					}
	    				}
	    				// Recorded even when no prompt appeared, so the next comparison uses this
	    				// detection.
	    				AppState.cityPinyin = now.city_name;
	    				PreferenceUtil.putString(activity.mContext,"city_name_last_location", now.city_name);
	    			}
	    		}
	    	 }
	    	break;
    	  case 4:
    		HttpService.getCityByLocation(activity.userProfile.getLongitude()+"", activity.userProfile.getLatitude() + "", 
    		    				activity.mHandler, 3);
    		break;
	     }
	}
}
