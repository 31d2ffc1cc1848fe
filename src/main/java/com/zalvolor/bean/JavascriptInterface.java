/*
 * Exposes methods that web page scripts call to reach native features: opening app screens,
 * dialing, previewing images, and playing or stopping audio. Navigation methods build an Intent,
 * often with a Bundle under the "data" extra, and start it from mContext. Events the host screen
 * must handle, such as close, like, share, sign-up JSON and audio completion, go to the optional
 * PageStateListener instead. Each of those calls does nothing while no listener is set. Audio uses
 * one MediaPlayer obtained from the application object, so it is shared with every other caller of
 * getMediaPlayer.
 */
package com.zalvolor.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zalvolor.GoGoApp;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.SocialHotItemBean;
import com.zalvolor.ui.acitivty.CommentListActivity;
import com.zalvolor.ui.acitivty.TipsBlogsListActivity;
import com.zalvolor.ui.acitivty.TopicDetailActivity;
import com.zalvolor.ui.acitivty.WebActivity;
import com.zalvolor.ui.acitivty.erverday.EveryDayActivity;
import com.zalvolor.ui.acitivty.life.LifeCouponsReceiveActivity;
import com.zalvolor.ui.acitivty.life.LifeFashionBusinessDetailActivity;
import com.zalvolor.ui.acitivty.life.LifeFoodBusinessDetailActivity;
import com.zalvolor.ui.acitivty.profile.PersonDynamicActivity;
import com.zalvolor.ui.acitivty.social.square.SocialDetailActivity;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript与原生交流的桥梁接口实现.
 */
public class JavascriptInterface {

	public static final String JavascriptMethodName = "MobileJavascriptInterface";

	public Context mContext;

	MediaPlayer mMediaPlayer;
	
	//回调网页触发的事件.
	PageStateListener javascriptInterfaceCallback;
	
	/**
	 * Chooses the source number sent to the comment list; a null type is treated like everday
	 * there.
	 */
	private PageSource type;
	
	/**
	 * Leaves mContext null, so it must be assigned before any navigation method runs.
	 */
	public JavascriptInterface() {
		
	}

	/**
	 * Uses no listener and the everday source, so listener events are dropped and comment lists
	 * get source 1.
	 */
	public JavascriptInterface(Context mContext) {
		this(mContext, null, PageSource.everday);
	}

	/**
	 * Leaves type null, so IntentCommentListInterface falls back to source 1.
	 */
	public JavascriptInterface(Context mContext,PageStateListener javascriptInterfaceCallback){
		this.mContext = mContext;
		this.javascriptInterfaceCallback = javascriptInterfaceCallback;
	}
	
	public JavascriptInterface(Context mContext,PageStateListener javascriptInterfaceCallback,PageSource type){
		this.mContext = mContext;
		this.javascriptInterfaceCallback = javascriptInterfaceCallback;
		this.type = type;
	}

	/**
	 * Packs the blog url, the id and a fixed pid of 1 into a Bundle under "data" for
	 * EveryDayActivity.
	 */
	public void IntentBlogInterface(String blogurl, String id) {
		Bundle mBundle = new Bundle();
		mBundle.putString("blogurl", blogurl);
		mBundle.putString("id", id);
		mBundle.putInt("pid", 1);
		Intent intent = new Intent(mContext,EveryDayActivity.class);
		intent.putExtra("data", mBundle);
		mContext.startActivity(intent);
	}
	
	/**
	 * 进入生活服务商家详情. 餐饮:type = 1, 其它为时尚.
	 */
	public void IntentBusinessDetailInterface(int type, String businessId) {
		// Only 1 opens the food detail screen; 0, 2 or any other value opens the fashion one. Both
		// screens get the id as "busid".
		if (type == 1) {
			Intent intent = new Intent(mContext,LifeFoodBusinessDetailActivity.class);
			intent.putExtra("busid", businessId);
			mContext.startActivity(intent);
		} else {
			Intent intent = new Intent(mContext,LifeFashionBusinessDetailActivity.class);
			intent.putExtra("busid", businessId);
			mContext.startActivity(intent);
		}
	}

	public void IntentCallInterface(String number) {
		Uri uri = Uri.fromParts("tel", number, null);
		// ACTION_DIAL with a tel: URI opens the dialer with the number filled in and does not
		// place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		mContext.startActivity(intent);
	}

	public void IntentCloseInterface() {
		// Closing is left to the listener, which gets ActivityClose with a null payload.
		if (javascriptInterfaceCallback!=null) {
			javascriptInterfaceCallback.onAction(ActionType.ActivityClose,null);
		}
	}

	public void IntentCommentListInterface(String data,String id) {
		// The id is parsed only as a guard. "abc" leaves 0, and 0 blocks the screen, so "abc" and
		// "0" open nothing while "12" opens it. The parsed number is not passed on.
		int platfrom = 0;
		try {
			platfrom = Integer.parseInt(id);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (platfrom!=0) {
			Intent intent = new Intent(mContext,CommentListActivity.class);
			intent.putExtra("bean", data);
			// everday or a null type gives 1, topic gives 2, activity gives 3; any other source
			// keeps the default 1.
			int source = 1;
			if(type == PageSource.everday ){
				source = 1;
			}else if (type == PageSource.topic) {
				source = 2;
			}else if (type == PageSource.activity) {
				source = 3;
			}
			intent.putExtra("type", source);
			mContext.startActivity(intent);
		}
	}
	
	/**
	 * 跳到领取优惠券页面.
	 * @param id
	 */
	public void IntentCouponInterface(String id) {
		Intent intent = new Intent(mContext, LifeCouponsReceiveActivity.class);
		intent.putExtra("coupon_id", id);
		mContext.startActivity(intent);
	}

	public void IntentDialInterface(String phone) {
		// Dialing is delegated to IntentHelper, while IntentCallInterface builds its own dial
		// Intent.
		IntentHelper.dialPhone(mContext, phone);
	}

	
	/**
	 * Javascript点赞接口
	 */
	public void IntentEveryDayLikeInterface(String blogurl) {
		if(javascriptInterfaceCallback!=null){
			javascriptInterfaceCallback.onAction(ActionType.EveryDayLike,blogurl);
		}
	}

	public void IntentGalleryInterface(String jsonStr) {
		// Expects JSON such as {"index":2,"images":["a","b","c"]}. A missing index gives 0, a
		// missing images array opens nothing, and malformed JSON is only printed.
		if ( !TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject jobj = new JSONObject(jsonStr);
				int position = jobj.optInt("index");
				JSONArray array = jobj.optJSONArray("images");
				if (array != null) {
					String[] urls = new String[array.length()];
					for (int i = 0; i < array.length(); i++) {
						String url = array.optString(i);
						urls[i] = url;
					}
					IntentHelper.openPhotoPreview(mContext, position, urls);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 播放网络语音
	 * 
	 * @param url
	 *            网络Url地址
	 */
	public void IntentPlayAudioInterface(String url) {
		// Because the player is shared, starting a clip stops whatever was playing before, even a
		// clip started from another page.
		MediaPlayer mp = GoGoApp.getInstance().getMediaPlayer();
		try {
			if (mp.isPlaying()) {
				mp.stop();
			}
			// reset returns the player to idle, which setDataSource needs after an earlier clip.
			// prepare is synchronous and blocks the calling thread until the source is ready.
			mp.reset();
			mp.setDataSource(url);
			mp.setOnCompletionListener(new AudioCompletionListener(this, mp, url));
			mp.prepare();
			mp.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void IntentPlayVideoInterface(String url) {
	}

	/**
	 * 通过H5调用原生分享
	 * 
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param imgUrl
	 *            图片地址
	 * @param shareUrl
	 *            分享URL地址
	 */
	public void IntentShareInterface(String title, String content,
			String shareUrl, String imgUrl) {
		if(javascriptInterfaceCallback!=null){
			// Each null or empty argument becomes "" before being passed on, in the order title,
			// content, shareUrl, imgUrl.
			javascriptInterfaceCallback.onAction(ActionType.ActivityShare,TextUtils.isEmpty(title) ? ""
					: title,TextUtils
					.isEmpty(content) ? "" : content,TextUtils.isEmpty(shareUrl) ? "" : shareUrl,TextUtils
					.isEmpty(imgUrl) ? "" : imgUrl);
		}
	}


	/**
	 * Javascript JSON调取原生App接口
	 */
	public void IntentSignupActivityInterface(String jsonStr) {
		if(javascriptInterfaceCallback!=null){
			// The JSON string is passed to the listener unparsed, as ActivityHandler.
			javascriptInterfaceCallback.onAction(ActionType.ActivityHandler,jsonStr);
		}
	}

	/**
	 * Javascrip调用原生进入社群接口
	 * 
	 * @param titleName
	 *            标题名称
	 * @param qun
	 *            社群Id
	 */
	public void IntentSocialInterface(String qun, String titleName) {
		// The first argument is the group id and the second the title. type is fixed at 1.
		Bundle mBundle = new Bundle();
		mBundle.putString("Title", titleName);
		mBundle.putString("GroupId", qun);
		mBundle.putInt("type", 1);
		IntentHelper.startActivityWithBundle(mContext, mBundle, SocialDetailActivity.class);
	}

	/**
	 * 停止播放网络语音
	 * 
	 * @param url
	 *            网络Url地址
	 */
	public void IntentStopAudioInterface(String url) {
		MediaPlayer mp = GoGoApp.getInstance().getMediaPlayer();
		try {
			// AudioComplete is reported only if audio was playing or stopping threw; when called
			// while idle, the page hears nothing. Unlike the play path, the player is not reset
			// here.
			if (mp.isPlaying()) {
				mp.stop();
				if(javascriptInterfaceCallback!=null){
					javascriptInterfaceCallback.onAction(ActionType.AudioComplete,url);
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			if(javascriptInterfaceCallback!=null){
				javascriptInterfaceCallback.onAction(ActionType.AudioComplete,url);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
			if(javascriptInterfaceCallback!=null){
				javascriptInterfaceCallback.onAction(ActionType.AudioComplete,url);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			if(javascriptInterfaceCallback!=null){
				javascriptInterfaceCallback.onAction(ActionType.AudioComplete,url);
			}
		}
	}

	/**
	 * Javascrip调用原生进入标签日志
	 * 
	 * @param titleName
	 *            标题名称
	 */
	public void IntentTagBlogsInterface(String titleName) {
		Bundle mBundle = new Bundle();
		// The tag name goes in as both "id" and "tipname", and type is the string "2", not an int.
		mBundle.putString("id", titleName);
		mBundle.putString("type", String.valueOf(2));
		mBundle.putString("tipname", titleName);
		Intent intent = new Intent(mContext, TipsBlogsListActivity.class);
		intent.putExtra("data", mBundle);
		mContext.startActivity(intent);
	}

	public void IntentTopicDetailInterface(String topicId)
	{
		// null, empty or exactly "0" ids only log a warning; any other string, including "-1",
		// opens the topic.
		if(TextUtils.isEmpty(topicId) || "0".equals(topicId))
		{
			Log.w("IntentTopicDetailInterface", "Topic id 不能小于0或为null");
		}
		else
		{
			// The topic screen gets a SocialHotItemBean carrying only the id, as the Parcelable
			// "socialbean" inside the "data" Bundle.
			SocialHotItemBean bean = new SocialHotItemBean();
			bean.setId(topicId);
			Bundle mBundle = new Bundle();
			mBundle.putParcelable("socialbean", bean);
			Intent intent = new Intent(mContext, TopicDetailActivity.class);
			intent.putExtra("data", mBundle);
			mContext.startActivity(intent);
		}
	}

	/**
	 * Javascrip调用原生进入个人页面
	 * 
	 * @param userId
	 *            用户Id
	 */
	public void IntentUserInfoInterface(String userId) {
		
		// A logged-in user's own id opens nothing. For the other cases, userType is 1 when userId
		// equals the stored session id and 2 otherwise.
		if (!GoGoApp.getInstance().isLoggedIn() || !UserSession.getUserId().equals(userId)) {
			Bundle bundle = new Bundle();
			bundle.putString("userid", userId);
			
			int userType=-1;
			if (userId.equals(UserSession.getUserId())) {
				userType=1;
			} else {
				userType=2;
			}
			bundle.putInt("type", userType);
			// mContext must be an Activity here, since it is cast before the start call with
			// request code -1.
			IntentHelper.startActivityWithData((Activity) mContext, bundle, PersonDynamicActivity.class, -1);
		}
	}

	public void IntentWebInterface(String url) {
		// The url is logged only while Logger.debugEnabled is on.
		Logger.logInfo("web-->"+url);
		Intent intent = new Intent(mContext,WebActivity.class);
		intent.putExtra("url", url);
		mContext.startActivity(intent);
	}

	public PageStateListener getJavascriptInterfaceCallback() {
		return javascriptInterfaceCallback;
	}

	/**
	 * Lets the host attach or replace the listener after construction; events raised while it is
	 * null are lost.
	 */
	public void setJavascriptInterfaceCallback(
			PageStateListener javascriptInterfaceCallback) {
		this.javascriptInterfaceCallback = javascriptInterfaceCallback;
	}
	
	
}
