package com.zalvolor.ui.acitivty.host;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.support.PreferenceUtil;

import java.util.ArrayList;

/**
 * Renders each location string as a row, coloring red the row that matches the saved "Location"
 * preference.
 */
final class LocationListAdapter extends BaseAdapter {

	public LocationListAdapter(LocationListActivity activity,
			ArrayList<String> items) {
		this.activity = activity;
		// A null list becomes an empty one, so getCount returns 0.
		if (items == null)
			this.items = new ArrayList<String>();
		else
			this.items = items;
		inflater = LayoutInflater.from(activity.mContext);
	}

	final LocationListActivity activity;
	private ArrayList<String> items;
	private LayoutInflater inflater;

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a fresh row and ignores convertView, so no row carries the red color
		// over from an earlier position.
		View view = inflater.inflate(R.layout.ip_host_item, null);
		TextView tvIpHost = (TextView) view.findViewById(R.id.tv_ip_host);
		tvIpHost.setText(items.get(position));
		// The preference is read on every bind; when nothing is stored, the first entry's text is
		// the default, so that row is red.
		String currentIp = PreferenceUtil.getString(activity.mContext, "Location", "真实");
		if (currentIp.equals(items.get(position))) 
			tvIpHost.setTextColor(0xffff0000);
		return view;
	}

}
