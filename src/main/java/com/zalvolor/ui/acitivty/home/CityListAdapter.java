/*
 * Supplies city name strings to a list view, one row per entry, and keeps a CityViewHolder in each
 * row's tag so recycled rows reuse their TextView.
 */
package com.zalvolor.ui.acitivty.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvolor.R;

import java.util.ArrayList;
import java.util.List;

final class CityListAdapter extends BaseAdapter
{

	public CityListAdapter(SelectCityActivity activity, ArrayList cities)
	{
		this.activity = activity;
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		if (null == cities)
			this.cities = new ArrayList();
		else
			this.cities = cities;
		inflater = LayoutInflater.from(activity.mContext);
	}

	final SelectCityActivity activity;
	/**
	 * Entries must be Strings, because getView casts each one before showing it.
	 */
	private List<String> cities;
	private LayoutInflater inflater;

	@Override
	public final int getCount()
	{
		return cities.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return cities.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return (long) position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup viewgroup)
	{
		CityViewHolder holder;
		// A new row is inflated and its TextView looked up once. A recycled row gets its holder
		// back through getTag, which avoids a findViewById call on every bind.
		if (convertView == null)
		{
			holder = new CityViewHolder(this);
			convertView = inflater.inflate(R.layout.city_list_item, null);
			holder.cityNameView = (TextView) convertView
					.findViewById(R.id.tv_citylist_cityname);
			convertView.setTag(holder);
		} else
			holder = (CityViewHolder) convertView.getTag();
		String city = (String) cities.get(position);
		holder.cityNameView.setText(city);
		return convertView;
	}
}
