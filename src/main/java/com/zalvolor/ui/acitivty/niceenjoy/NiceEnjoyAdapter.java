/*
 * List adapter for NiceEnjoyFragment that keeps the fragment and reports zero rows, so a ListView
 * using it shows no items and never asks it for a view.
 */
package com.zalvolor.ui.acitivty.niceenjoy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class NiceEnjoyAdapter extends BaseAdapter {

	final NiceEnjoyFragment fragment;

	public NiceEnjoyAdapter(NiceEnjoyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final int getCount() {
		return 0;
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
		return null;
	}

}
