/*
 * Creates the detail, like and signup loaders for TopicDetailFragment and applies their results to
 * the fragment's topic bean, progress overlay, like button and static web view. Loader ids 1, 2
 * and 3 match the fragment's detailLoaderId, likeLoaderId and signupLoaderId. Each result is
 * unwrapped from a ResultHolder, and a null holder is treated as a network failure. A successful
 * like updates the button and toast first, then posts a ToggleLikeRunnable that flips the bean's
 * flag and notifies the page.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.R;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.fetch.EveryDayDetailTask;
import com.zalvolor.domain.share.SocialShareEntity;
import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class TopicLoaderCallbacks implements LoaderCallbacks{

	TopicLoaderCallbacks(TopicDetailFragment topicDetailFragment) {
		fragment = topicDetailFragment;
	}

	@Override
	public final Loader onCreateLoader(int id, Bundle args) {
		Loader loader = null;
		switch (id) {
		case 1:
			Map<String, String> paras = new HashMap<String, String>();
			paras.put("userid", UserSession.getUserId());
			paras.put("topicid", fragment.topicBean.getId());
			loader = new EveryDayDetailTask(fragment.topicActivity, ApiUrls.topicInfoUrl, paras);
			break;
		case 2:
			Map<String, String> likePara = new HashMap<String, String>();
			likePara.put("userid", UserSession.getUserId());
			// Type 1 when not liked (0) and 2 otherwise, so the same request both likes and
			// unlikes.
			likePara.put("type", fragment.topicBean.getLiked() == 0 ? "1" : "2");
			likePara.put("topicid", fragment.topicBean.getId());
			loader = new DataTask(fragment.topicActivity, ApiUrls.circleLikeUrl, likePara);
			break;
		case 3:
			Map<String, String> signupPara = new HashMap<String, String>();
			signupPara.put("userid", UserSession.getUserId());
			// args must be non-null here; only onAction supplies a Bundle, with the id.
			signupPara.put("actionid", args.getString("id"));
			// Signup is the one request sent with HttpMethod.ANDPOST.
			loader = new DataTask(fragment.topicActivity, ApiUrls.activitySignupUrl, signupPara, HttpMethod.ANDPOST);
			break;
		}
		return loader;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onLoadFinished(Loader loader, Object data) {
		int loaderId = loader.getId();
		if(data != null){
			// Replaces the holder with its data field, which can itself be null.
			data = ((ResultHolder)data).data;
		}
		ResponseBean responseBean;
		switch (loaderId) {
		case 3:
			responseBean = ((ResponseBean)data);
			((BaseFragmentActivity)fragment.getActivity()).dismissLoading();
			if(data == null){
				Toast.makeText(fragment.topicActivity, "报名失败，请检查网络", Toast.LENGTH_SHORT).show();
			}else{
				// statusCode 1 means success and reloads the page to show the signup; otherwise
				// the server message is shown, or a default text when it is empty.
				if(responseBean.statusCode == 1){ //成功
					Toast.makeText(fragment.topicActivity, "报名成功", Toast.LENGTH_SHORT).show();
					TopicDetailFragment.webView.reload();
				}else{
					Toast.makeText(fragment.topicActivity, TextUtils.isEmpty(responseBean.message)? "报名失败" : responseBean.message, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 1:
			// With a known page URL the overlay clears as soon as the detail arrives; without one
			// it stays until the page or an error changes it.
			if(!TextUtils.isEmpty(fragment.topicBean.getPageUrl())){
				fragment.setProgressState(TopicDetailFragment.wcState);
			}
			if(data == null){
				Logger.warn(fragment.tag, "网络加载失败");
				fragment.setProgressState(TopicDetailFragment.errorState);
			}else{
				if(data instanceof EveryDayItemBean){
					EveryDayItemBean bean = (EveryDayItemBean)data;
					if(bean != null){
						// Accepts the detail if a share URL came back or the bean already has a
						// page URL; with neither there is nothing to show, so the overlay switches
						// to error.
						if(!TextUtils.isEmpty(bean.getShareUrl()) || !TextUtils.isEmpty(fragment.topicBean.getPageUrl())){
							// The reply's like count becomes the liked flag, so 0 reads as not
							// liked; the like icon below changes only for exactly 1.
							fragment.topicBean.setLiked(bean.getLikeCount());
							// Only when no page was loaded before: the share URL becomes the page
							// URL, gets from=app as in onViewCreated, and is loaded.
							if(TextUtils.isEmpty(fragment.topicBean.getPageUrl())){
								fragment.topicBean.setPageUrl(bean.getShareUrl());
								if(fragment.topicBean.getPageUrl().contains("?")){
									TopicDetailFragment.webView.loadUrl(fragment.topicBean.getPageUrl() + "&from=app");
								}else{
									TopicDetailFragment.webView.loadUrl(fragment.topicBean.getPageUrl() + "?from=app");
								}
								TopicDetailFragment.webView.reload();
							}
							
							try {
								if(!TextUtils.isEmpty(bean.getBookName())){
									// The book name field holds a JSON string whose data object
									// overwrites the bean's group, URLs, id, title and content and
									// builds the share entity; malformed JSON is only printed,
									// leaving the bean as it was.
									JSONObject jsonObject = new JSONObject(bean.getBookName());
									jsonObject = jsonObject.optJSONObject("data");
									if(jsonObject != null){
										fragment.topicBean.setGroupName(jsonObject.optString("group_name"));
										fragment.topicBean.setGroupId(jsonObject.optInt("group_id"));
										((TextView)fragment.getView().findViewById(R.id.topic_from)).setText(fragment.topicBean.getGroupName());
										fragment.topicBean.setShareUrl(jsonObject.optString("weburl"));
										// Replaces the bean's page URL, but the page already in
										// the web view is not reloaded from it here.
										fragment.topicBean.setPageUrl(jsonObject.optString("html5url"));
										fragment.topicBean.setId(jsonObject.optString("id"));
										fragment.topicBean.setTitle(jsonObject.optString("title"));
										fragment.topicBean.setContent(jsonObject.optString("content"));
										fragment.shareEntity = new SocialShareEntity();
										fragment.shareEntity.setContent(fragment.topicBean.getContent());
										fragment.shareEntity.setContent(fragment.topicBean.getContent());
										fragment.shareEntity.setImageUrl(jsonObject.optString("pic"));
										fragment.shareEntity.setUrl(fragment.topicBean.getShareUrl());
										fragment.shareEntity.setTitle(fragment.topicBean.getTitle());
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Status 1 counts a refresh and shows the filled like icon when the
							// liked flag is exactly 1.
							if(bean.status == 1){
								fragment.refreshCount ++;
								if(fragment.topicBean != null && fragment.topicBean.getLiked() == 1){
									fragment.contentView.findViewById(R.id.bt_everyday_like).setBackgroundResource(R.drawable.ic_button_like_);
								}
							}
						}else{
							fragment.setProgressState(TopicDetailFragment.errorState);
						}
					}
				}
			}
			break;
		case 2:
			if(data == null){
				Toast.makeText(fragment.topicActivity, "喜欢失败，请检查网络", Toast.LENGTH_SHORT).show();
			}else{
				responseBean = ((ResponseBean)data);
				// Only replies of type 2 are acted on; any other type shows nothing.
				if(responseBean.type == 2){
					if(responseBean.statusCode == 1){ //成功
						// The liked flag still holds the old value here: 0 means the request was a
						// like, so the toast and icon show the new state before ToggleLikeRunnable
						// flips the flag.
						Toast.makeText(fragment.getActivity(), fragment.topicBean.getLiked() == 0 ? "喜欢成功" : "取消喜欢成功", Toast.LENGTH_SHORT).show();
						fragment.contentView.findViewById(R.id.bt_everyday_like).setBackgroundResource(fragment.topicBean.getLiked() == 0 ? R.drawable.ic_button_like_ : R.drawable.ic_button_like);
						fragment.mHandler.post(new ToggleLikeRunnable(this));
					}else{
						Toast.makeText(fragment.topicActivity, TextUtils.isEmpty(responseBean.message) ? "喜欢失败" : responseBean.message, Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onLoaderReset(Loader loader) {
		
	}
	
	/**
	 * ToggleLikeRunnable reaches the topic bean through this field to read and flip its liked
	 * flag.
	 */
	final TopicDetailFragment fragment;
}
