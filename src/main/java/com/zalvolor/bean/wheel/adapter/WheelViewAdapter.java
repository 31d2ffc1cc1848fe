package com.zalvolor.bean.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * The items of a wheel: their count, one view per item (reusing convertView when given), an empty
 * view for the rows past either end, and the item itself.
 */
public interface WheelViewAdapter {

	int getItemsCount();

	View getItemView(int index, View convertView, ViewGroup parent);

	View getEmptyItemView(View convertView, ViewGroup parent);

	Object getItem(int index);

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
