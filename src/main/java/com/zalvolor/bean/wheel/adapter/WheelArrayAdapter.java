/*
 * Serves a wheel from a fixed array as centred, single-line rows of black 18 sp text. Item rows
 * and the blank rows past either end both come from the same row builder. Observers are added to
 * and removed from a list.
 */
package com.zalvolor.bean.wheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel items from an array, one centred line of text each (a null array has no items).
 */
public class WheelArrayAdapter<T> implements WheelViewAdapter {

	private final Context context;
	private final T[] items;
	private final List<DataSetObserver> observers = new LinkedList<DataSetObserver>();

	public WheelArrayAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public View getItemView(int index, View convertView, ViewGroup parent) {
		TextView view = row(convertView);
		// A null element shows as the text "null".
		view.setText(String.valueOf(items[index]));
		return view;
	}

	@Override
	public View getEmptyItemView(View convertView, ViewGroup parent) {
		TextView view = row(convertView);
		view.setText("");
		return view;
	}

	@Override
	public Object getItem(int index) {
		return items[index];
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}

	/**
	 * A convertView that is a TextView is reused as is and keeps its styling; anything else, null
	 * included, is replaced by a newly styled view.
	 */
	private TextView row(View convertView) {
		if (convertView instanceof TextView) {
			return (TextView) convertView;
		}
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(18);
		view.setTextColor(Color.BLACK);
		view.setSingleLine(true);
		// 8 dp converted to pixels and truncated: density 2.0 gives 16, and 1.5 gives 12.
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		view.setPadding(0, padding, 0, padding);
		return view;
	}
}
