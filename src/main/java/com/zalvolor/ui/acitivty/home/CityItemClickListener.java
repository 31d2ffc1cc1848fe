/*
 * Handles a tap in the city list by reading the CityLocationDomain at that position of
 * activity.allCities. A city id that differs from the current one replaces the stored city and is
 * saved. The same id only sets the result to RESULT_OK (-1). Both paths then go to the main
 * activity.
 */
package com.zalvolor.ui.acitivty.home;

import android.view.View;
import android.widget.AdapterView;

import com.zalvolor.state.AppState;
import com.zalvolor.domain.city.CityLocationDomain;

final class CityItemClickListener implements AdapterView.OnItemClickListener
{
	CityItemClickListener(SelectCityActivity activity)
	{
		this.activity = activity;
	}

	final SelectCityActivity activity;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		CityLocationDomain city = (CityLocationDomain)activity.allCities.get(position);
		if(!AppState.cityName.equals(city.city_id))
		{
			AppState.cityName = city.city_id;
			AppState.cityCode = city.city_name;
			activity.saveSelectedCity();
		} else
		{
			activity.setResult(-1);
		}
		activity.gotoMainActivity();
	}
}
