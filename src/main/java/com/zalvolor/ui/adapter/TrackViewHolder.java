/*
 * Holds the time label and the three TrackItemView slots of one timeline row, as looked up by
 * TrackAdapter.getView.
 */
package com.zalvolor.ui.adapter;

import android.widget.TextView;

import com.zalvolor.ui.widgets.TrackItemView;

final class TrackViewHolder
{
	/** 时间文本view **/
	TextView timeText;
	TrackItemView  pic01View;
	TrackItemView  pic02View;
	TrackItemView  pic03View;

	TrackViewHolder()
	{
	}
}
