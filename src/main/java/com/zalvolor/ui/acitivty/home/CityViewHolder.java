package com.zalvolor.ui.acitivty.home;

import android.widget.TextView;

/**
 * Caches a city row's name TextView so a recycled row skips the lookup.
 */
final class CityViewHolder
{
	CityViewHolder(CityListAdapter adapter)
	{
		this.adapter = adapter;
	}

	final CityListAdapter adapter;
	TextView cityNameView;
}
