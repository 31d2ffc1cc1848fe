package com.zalvolor.ui.acitivty.host;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvolor.ApiUrls;
import com.zalvolor.R;
import com.zalvolor.bean.support.PreferenceUtil;

import java.util.ArrayList;

/**
 * Renders each server url as a row, coloring red the row that equals the "ip_host" preference, or
 * ApiUrls.apiBaseUrl when nothing is stored.
 */
final class ServerListAdapter extends BaseAdapter {

	public ServerListAdapter(ServerListActivity activity,
			ArrayList<String> items) {
		this.activity = activity;
		// A null list becomes an empty one, so getCount returns 0.
		if (items == null)
			this.items = new ArrayList<String>();
		else
			this.items = items;
		inflater = LayoutInflater.from(activity.mContext);
	}

	final ServerListActivity activity;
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
		// Every call inflates a fresh row and ignores convertView, so only the matching row is
		// ever red.
		View view = inflater.inflate(R.layout.ip_host_item, null);
		TextView tvIpHost = (TextView) view.findViewById(R.id.tv_ip_host);
		tvIpHost.setText(items.get(position));
		// The preference is read on every bind; if the stored or default url is not one of the
		// listed items, no row is red.
		String currentIp = PreferenceUtil.getString(activity.mContext, "ip_host", ApiUrls.apiBaseUrl);
		// 0xffff0000 is opaque red in ARGB.
		if (currentIp.equals(items.get(position))) 
			tvIpHost.setTextColor(0xffff0000);
		return view;
	}

}
