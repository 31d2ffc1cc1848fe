/*
 * Lays out one page of platform buttons as a vertical stack of horizontal rows, filling each row
 * from a flat item array and wiring every platform cell to the adapter's shared click listener.
 */
package com.zalvolor.share;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

/**
 * 平台选择的一页: lines 行, 每行 gridView.rows 个平台按钮.
 */
final class PlatformPage extends LinearLayout {

	private final PlatformPagerAdapter adapter;

	PlatformPage(PlatformPagerAdapter adapter) {
		super(adapter.gridView.getContext());
		this.adapter = adapter;
		setOrientation(VERTICAL);
	}

	public void setData(int lines, Object[] items) {
		removeAllViews();
		Context context = getContext();
		int perLine = adapter.gridView.rows;
		for (int line = 0; line < lines; line++) {
			LinearLayout row = new LinearLayout(context);
			for (int i = line * perLine; i < (line + 1) * perLine; i++) {
				TextView cell = new TextView(context);
				cell.setGravity(Gravity.CENTER);
				cell.setPadding(0, 24, 0, 24);
				if (i < items.length && items[i] instanceof Platform) {
					cell.setText(((Platform) items[i]).getName());
					cell.setTag(items[i]);
					cell.setOnClickListener(adapter.clickListener);
				}
				row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			}
			addView(row);
		}
	}
}
