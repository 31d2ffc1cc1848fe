/*
 * Loader callbacks for the circle info screen. For id 2, onCreateLoader builds a SocialInfoLoader
 * from the fragment's circleId and the session user id. onLoadFinished stores the returned
 * SocialInfoBean in the fragment and fills its text views. Any other id yields a null loader.
 */
package com.zalvolor.ui.acitivty.social;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.SocialInfoLoader;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.SocialInfoBean;

import java.util.HashMap;
import java.util.Map;

final class SocialInfoLoaderCallbacks implements LoaderManager.LoaderCallbacks {
	final SocialInfoFragment fragment;
	
	SocialInfoLoaderCallbacks(SocialInfoFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		Loader dataLoader = null;
		
		switch (id) {
			// Id 2 matches the id the fragment passes to restartLoader.
			case 2: {
				Map<String, String> map = new HashMap<String, String>();
				map.put("circleid", fragment.circleId);
				map.put("userid", UserSession.getUserId());
				dataLoader = new SocialInfoLoader(fragment.getActivity(), map);
				break;
			}
		}
		return dataLoader;
	}

	@Override
	public void onLoadFinished(Loader loader, Object result) {
		 // A null holder and a holder with null data both end up null and lead to the error state.
		 SocialInfoBean socialInfoBean = (SocialInfoBean)((ResultHolder)result != null ? ((ResultHolder)result).data:null);
		 if(socialInfoBean != null) {
			 fragment.socialInfo=socialInfoBean;
			
			 // Only status 1 counts as content. Any other status shows the error state and leaves
			 // the text views untouched.
			 if(fragment.socialInfo.status == 1){
				 fragment.showLoadState(513);	
			 }else {
				 fragment.showLoadState(514);
				return;
			 }
			 
			 // Adding "" turns each value into a String, so numeric values such as the member
			 // count become text and a null value shows as null.
			 fragment.nameText.setText(fragment.socialInfo.getGroupName()+"");
			 fragment.markText.setText(fragment.socialInfo.getGroupNotice()+"");
			 fragment.createTimeText.setText(fragment.socialInfo.getCreateTime()+"");
			 fragment.createPersonText.setText(fragment.socialInfo.getUsername()+"");
			 fragment.personNumText.setText(fragment.socialInfo.getMemberCount()+"");
			 fragment.introText.setText(fragment.socialInfo.getGroupDesc()+"");
		 }else {
			 
			 fragment.showLoadState(514);
		 }
		 
		
		
	}
	
	public void onLoaderReset(Loader loader) {
		
	}
	
}
