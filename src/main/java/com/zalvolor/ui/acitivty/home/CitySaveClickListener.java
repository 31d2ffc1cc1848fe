package com.zalvolor.ui.acitivty.home;

import android.text.TextUtils;
import android.view.View;

import com.zalvolor.state.AppState;

final class CitySaveClickListener implements View.OnClickListener
{
	CitySaveClickListener(SelectCityActivity activity)
	{
		this.activity = activity;
	}

	final SelectCityActivity activity;

	@Override
	public final void onClick(View v)
	{

		// With no city id this shows the unsupported-city dialog, and a "-1" id does nothing. Any other id
		// switches the city if it changed, then goes to the main activity.
		if(TextUtils.isEmpty(activity.locationCity.city_id)){
			activity.showUnsupportedCityDialog();
		}else if(!"-1".equals(activity.locationCity.city_id)) 
		{
			if(!AppState.cityName.equals(activity.locationCity.city_id))
			{
				AppState.cityName = activity.locationCity.city_id;
				AppState.cityCode = activity.locationCity.city_name;
				activity.saveSelectedCity();
			} else
			{
				// -1 is Activity.RESULT_OK, sent when the city is unchanged.
				activity.setResult(-1);
			}
			activity.gotoMainActivity();
		}
	}
}
