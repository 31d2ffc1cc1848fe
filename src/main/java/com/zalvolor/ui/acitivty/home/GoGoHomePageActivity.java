/*
 * Drives the home screen: on creation it injects views, starts a background wait for a location
 * fix and shows a cancellable loading indicator. Each onResume without a pending needRefresh flag
 * clears the cached lists and requests the home payload for the stored city. HomePageHandler
 * applies the replies on the main thread, stores the payload in homeResult and calls
 * parseHomeData, which splits it into banner image URLs, complete groups of six top entries, user
 * avatar URLs and a user count. Banner taps are routed by onBannerClick to a screen chosen by a
 * numeric type code, and city mismatches found by the handler are offered through
 * showSwitchCityDialog.
 */
package com.zalvolor.ui.acitivty.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.api.HttpService;
import com.zalvolor.domain.http.service.HttpResultBigHomeDomain;
import com.zalvolor.entities.SocialHotItemBean;
import com.zalvolor.ui.acitivty.GoGoActivity;
import com.zalvolor.ui.acitivty.TopicDetailActivity;
import com.zalvolor.ui.acitivty.WebActivity;
import com.zalvolor.ui.acitivty.arownumber.ARowNumberMainActivity;
import com.zalvolor.ui.acitivty.arownumber.ShakeActivity;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.erverday.CommentActivity;
import com.zalvolor.ui.acitivty.erverday.EveryDayActivity;
import com.zalvolor.ui.acitivty.life.LifeFashionBusinessDetailActivity;
import com.zalvolor.ui.acitivty.life.LifeFoodBusinessDetailActivity;
import com.zalvolor.ui.acitivty.life.LifeGoodsDetailActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;
import com.zalvolor.ui.dialog.LaterClickListener;
import com.zalvolor.ui.dialog.OkClickListener;
import com.zalvolor.ui.widgets.ImageGallery;

import lib.view.inject.ViewInjector;
import lib.view.inject.annotation.view.ViewById;

import java.util.ArrayList;
import java.util.List;

public class GoGoHomePageActivity extends BaseFragmentActivity
implements View.OnClickListener {
	@ViewById(id=R.id.ll_select_city)
	private LinearLayout selectCityLayout;
	@ViewById(id=R.id.rl_homepage_paihao)
	private RelativeLayout paihaoLayout;
	@ViewById(id=R.id.ig_homepage_top)
	ImageGallery topGallery;
	@ViewById(id=R.id.tv_selected_city)
	TextView selectedCityText;
	@ViewById(id=R.id.ly_gohead_points)
	LinearLayout pointsLayout;
	@ViewById(id=R.id.rl_homepage_top_art)
	RelativeLayout topArtLayout;
	/**
	 * Latest home payload, assigned by HomePageHandler just before it calls parseHomeData.
	 */
	HttpResultBigHomeDomain homeResult;
	private String userCount;
	/**
	 * Top entries split into rows of exactly six; a trailing partial row is not kept.
	 */
	private ArrayList<List<HttpResultBigHomeDomain.TopDomain>> topGroups;
	private ArrayList<String> userImageUrls;
	List<HttpResultBigHomeDomain.BannerDomain> banners;
	/**
	 * One slot per banner, null for a null banner, so gallery index i matches banners.get(i).
	 */
	ArrayList<String> bannerUrls;
	/**
	 * When true, the next onResume skips reloading; it is set whenever another screen is opened or
	 * a result returns, and cleared again in onResume.
	 */
	boolean needRefresh = false;
	/**
	 * Created during field initialisation on the main thread, so it runs there; LocationWaitThread
	 * and the HTTP calls post to it.
	 */
	Handler mHandler = new HomePageHandler(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning result, whatever its code, keeps the current home data on the following
		// onResume.
		needRefresh = true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gogo_homepage_activity);
	    // Injection must come before the listener calls below, because the annotated view fields
	    // are empty until then.
	    ViewInjector.inject(this);
	    // Polls for a location fix off the main thread and posts message 4 to mHandler once one is
	    // available.
	    new LocationWaitThread(this).start();
	    showLoadingWithCancel("加载中....", true);
	    selectCityLayout.setOnClickListener(this);
	    paihaoLayout.setOnClickListener(this);
	}
	
	final void requestHomeData() {
		// Uses the city id saved in preferences, or the fallback shown when none is saved, plus
		// the current coordinates as strings; the reply goes to mHandler.
		HttpService.getBigHome(PreferenceUtil.getString(mContext,"city_id", "248"), 
				userProfile.getLongitude()+"", userProfile.getLatitude() + "", mHandler);
	}
	
	protected final void parseHomeData() {
		// With no data section nothing changes here; onResume has already nulled the lists before
		// the request.
		if (homeResult.data != null) {
			banners = homeResult.data.banner;
			if(banners!=null && banners.size()>0){
				bannerUrls = new ArrayList<String>();
				for (int i = 0 ; i< banners.size();i++) {
					bannerUrls.add(banners.get(i) != null ? banners.get(i).img : null);
				}
			}
			List<HttpResultBigHomeDomain.TopDomain> topDomains = homeResult.data.top;
			if (topDomains != null && topDomains.size() > 0) {
				topGroups = new ArrayList<List<HttpResultBigHomeDomain.TopDomain>>();
				// Example: 14 top entries give chunks starting at 0, 6 and 12; the last holds 2
				// items, fails the multiple-of-six test and is skipped, so topGroups gets 2
				// groups.
				for (int position=0; position <topDomains.size();position+=6) {
					ArrayList<HttpResultBigHomeDomain.TopDomain> topDomainList = new ArrayList<HttpResultBigHomeDomain.TopDomain>();
					for (int j=0; j<6 && (position +j) <topDomains.size(); j++) {
						topDomainList.add(topDomains.get(position+j));
					}
					if (topDomainList.size() == 0 || topDomainList.size() % 6 != 0) {
						continue;
					} else {
						topGroups.add(topDomainList);
					}
				}
			}
			List<HttpResultBigHomeDomain.UserDomain> userDomains = homeResult.data.User;
			if(userDomains != null && userDomains.size() > 0){
				userImageUrls = new ArrayList<String>();
				for(int i=0;i<userDomains.size();i++){
					// Null users and null or empty image strings are dropped, so this list can be
					// shorter than the user list.
					if(userDomains.get(i) != null && userDomains.get(i).img != null && !"".equals(userDomains.get(i).img)){
						userImageUrls.add(userDomains.get(i).img);
					}
				}
			}
			userCount = homeResult.data.User_count;
			// The queue entry is visible only when the payload's is_queue flag is set.
			paihaoLayout.setVisibility(homeResult.data.is_queue?View.VISIBLE:View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_select_city://切换城市
			Intent intent = new Intent(this, SelectCityActivity.class);
			// A negative request code delivers no result and needRefresh stays false, so onResume
			// reloads the home data for whatever city was picked there.
			startActivityForResult(intent, -1);
			break;
		case R.id.rl_homepage_paihao://排号
			IntentHelper.startActivityWithData(this, null, ARowNumberMainActivity.class, -1);
			needRefresh = true;
			break;
		default:
			break;
		}
	}
	
	protected final void onBannerClick(HttpResultBigHomeDomain.BannerDomain domain, String type) {
		Intent intent;
		Bundle data;
		// type must be a decimal integer string; Integer.valueOf throws NumberFormatException for
		// anything else, including null.
		int flag = Integer.valueOf(type).intValue();
		switch (flag) {
		case 1://每日专栏
			data = new Bundle();
			data.putString("blogurl", domain.url);
			data.putString("id", domain.id);
			intent = new Intent(mContext,
					EveryDayActivity.class);
			intent.putExtra("data", data);
			startActivity(intent);
			needRefresh = true;
			break;
		case 2://社交专题
			Bundle bundle = new Bundle();
			SocialHotItemBean bean = new SocialHotItemBean();
			bean.setId(domain.id);
			bean.setShareUrl(domain.url);
			bean.setPageUrl(domain.url);
			bundle.putParcelable("socialbean", bean);
			IntentHelper.startActivityWithData(this, bundle, TopicDetailActivity.class, -1);
			needRefresh = true;
			break;
		case 3://生活圈文章专题
			data = new Bundle();
			data.putInt("pid", 256);
			data.putString("id", domain.id);
			data.putString("blogurl", domain.url);
			IntentHelper.startActivityWithData(this, data, GoGoActivity.class, -1);
			needRefresh = true;
			break;
		case 4://排号
			IntentHelper.startActivityWithData(this, null, ARowNumberMainActivity.class, -1);
			needRefresh = true;
			break;
		case 5://商家
			intent = new Intent(mContext, LifeFoodBusinessDetailActivity.class);
			intent.putExtra("busid", domain.id);
			startActivity(intent);
			needRefresh = true;
			break;
			
		case 6:
			intent = new Intent(mContext,LifeFashionBusinessDetailActivity.class);
			intent.putExtra("busid", domain.id);
			startActivity(intent);
			needRefresh = true;
			break;
			
		case 7://商品
			data = new Bundle();
			data.putString("goodsid", domain.id);
			data.putInt("type",1);
			intent = new Intent(mContext,LifeGoodsDetailActivity.class);
			intent.putExtra("data", data);
			startActivity(intent);
			needRefresh = true;
			break;
		case 8:
			data = new Bundle();
			data.putString("goodsid", domain.id);
			data.putInt("type",1);
			intent = new Intent(mContext,LifeGoodsDetailActivity.class);
			intent.putExtra("data", data);
			startActivity(intent);
			needRefresh = true;
			break;
		case 9:
			data = new Bundle();
			data.putString("id", domain.id);
			data.putString("title", "专辑");
			intent = new Intent(mContext,CommentActivity.class);
			intent.putExtra("data", data);
			startActivity(intent);
			needRefresh = true;
			break;
		case 10:
			data = new Bundle();
			// Logged-in users go straight to the shake screen; others get the login screen for a
			// result with request code 4, whose return also passes through onActivityResult.
			if(GoGoApp.getInstance().isLoggedIn()){
				IntentHelper.startActivityWithData(this, null, ShakeActivity.class, -1);
			}else{
				intent = new Intent(mContext, LoginActivity.class);
				intent.setAction("com.zalvolor.login_default");
				startActivityForResult(intent, 4);
			}
			needRefresh = true;
			break;
		default:
			// Any type outside 1 to 10 opens the banner url in the in-app web screen.
			intent = new Intent(mContext, WebActivity.class);
			intent.putExtra("url", domain.url);
			startActivity(intent);
			needRefresh = true;
			break;
		}
	}
	
	@Override
	protected void onResume() {
		// True on the first resume after onCreate and on any resume where needRefresh was not set;
		// the lists are cleared so stale banners are not reused before the new payload arrives.
		if (!needRefresh) {
			bannerUrls = null;
			topGroups = null;
			userImageUrls = null;
			banners = null;
			requestHomeData();
		}
		// Reset so only the single return after a navigation is skipped.
		needRefresh = false;
		super.onResume();
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Bypasses the superclass handler and reports every key as not handled here.
		return false;
	}

	protected final void showSwitchCityDialog(final String cityId, final String cityName) {
		String title = "提示";
		String message = "检测到您当前所在的城市和上次定位的城市不同,是否切换到" + cityName + "？";
		
		final CityConfirmClickListener okClickListener = new CityConfirmClickListener(this, cityId, cityName);
		
		AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		// show() comes before setContentView so the custom layout replaces the one AlertDialog
		// installs when it is shown.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_base_blue_info);

		TextView infoTv = (TextView) window.findViewById(R.id.tv_msg_info);
		TextView titleTv = (TextView) window.findViewById(R.id.tv_title);
		if (message != null) {
			infoTv.setText(message);
		}
		titleTv.setText(title);
		View okTv = window.findViewById(R.id.tv_ok);
		// OK runs CityConfirmClickListener with the detected city id and name through
		// OkClickListener; Later only closes the dialog.
		okTv.setOnClickListener(new OkClickListener(okClickListener, dialog));

		View canceTv = window.findViewById(R.id.tv_later);
		canceTv.setOnClickListener(new LaterClickListener(dialog));
	}
	
}
