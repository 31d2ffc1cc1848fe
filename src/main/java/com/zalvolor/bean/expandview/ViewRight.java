/*
 * Single-list sort picker: StringItemAdapter shows the labels, and a tap on row i sends values[i]
 * with labels[i] to the OnRightSelectListener through RightSelectListener. Both constructors share
 * init.
 */
package com.zalvolor.bean.expandview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalvolor.R;

public class ViewRight extends RelativeLayout {

	private Context mContext;
	private StringItemAdapter adapter;
	private ListView listView;
	final String[] labels = { "默认排序", "距离最近的", "费用从低到高", "费用从高到低" };
	/**
	 * Index-aligned with labels: entry i is the key reported for labels[i], so both arrays must
	 * keep the same length and order.
	 */
	final String[] values = { "0-1-0", "0-2-2", "2-2-0", "2-1-2" };
	String showText = "默认排序";
	OnRightSelectListener selectListener;
	private String selectedValue;

	public ViewRight(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ViewRight(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;

		((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_distance, this, true);
		setBackgroundDrawable(getResources().getDrawable(
				R.drawable.social_solist_bg));
		listView = (ListView) findViewById(R.id.listView);

		adapter = new StringItemAdapter(context, labels);
		adapter.setDefaultTextSize();

		// Looks up selectedValue in values and preselects the label at the matching index, also
		// updating showText.
		if (selectedValue != null) {
			for (int i = 0; i < values.length; i++) {
				if (values[i].equals(selectedValue)) {
					adapter.initSelection(i);
					showText = labels[i];
					break;
				}
			}
		}
		listView.setAdapter(adapter);
		adapter.setOnItemSelectListener(new RightSelectListener(this));
		// Highlights the first label; selectItem does not call selectListener, so no callback
		// fires during setup.
		adapter.selectItem(0);
	}

	public String getShowText() {
		return showText;
	}

	public void setOnSelectListener(OnRightSelectListener onSelectListener) {
		selectListener = onSelectListener;
	}
}
