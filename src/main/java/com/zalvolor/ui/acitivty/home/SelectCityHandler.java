/*
 * Handles the city-list request results. For what 1 with a result, it stores the result on the
 * activity and in AppState.allCityResult, then parses it and shows the location city. For what 0
 * with a result, it shows the result's info text in a short toast (duration 0). Null objects and
 * other codes are ignored.
 */
package com.zalvolor.ui.acitivty.home;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalvolor.state.AppState;
import com.zalvolor.domain.http.service.HttpResultAllCityDomain;
import com.zalvolor.domain.http.service.HttpResultDomain;

final class SelectCityHandler extends Handler 
{
	
	final SelectCityActivity activity;

	SelectCityHandler(SelectCityActivity activity)
	{
	    this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
	    switch(msg.what)
	    {
	    default:
	        break;

	    case 1: // '\001'
	        if(null != msg.obj)
	        {
	            activity.allCitiesResult = (HttpResultAllCityDomain)msg.obj;
	            AppState.allCityResult = activity.allCitiesResult;
	            activity.parseCityData();
	            activity.showLocationCity();
	        }
	        break;

	    case 0: // '\0'
	        if(null != msg.obj)
	        {
	            HttpResultDomain result = (HttpResultDomain)msg.obj;
	            Toast.makeText(activity.mContext, result.info, 0).show();
	        }
	        break;
	    }
	}
}
