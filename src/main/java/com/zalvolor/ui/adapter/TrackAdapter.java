/*
 * Shows a timeline: each ItemGroupBean becomes one row with a time label and up to three
 * TrackItemView slots. A label is printed only where it starts a new run, so consecutive groups
 * with the same label share one header. Each slot shows either an image loaded through the
 * inherited imageLoader or the item's text. Each slot also stores its item as its view tag, so the
 * single itemClickListener can find which item was tapped. Slots past the group's item count are
 * made invisible so the filled slots keep their places.
 */
package com.zalvolor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.entities.ItemGroupBean;
import com.zalvolor.entities.ItemKind;
import com.zalvolor.ui.widgets.TrackItemView;

import java.util.List;

/**
 * 时间轴Adapter
 *
 */
public final class TrackAdapter extends BaseCacheAdapter
{
	private List<ItemGroupBean> trackList;
	private LayoutInflater inflater;
	ListView listView;
	/**
	 * 每项的单击事件
	 */
	View.OnClickListener itemClickListener;

	public TrackAdapter(Context context, ListView listView, List<ItemGroupBean> trackList, View.OnClickListener itemClickListener)
	{
		super(context);
		this.trackList = trackList;
		inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.itemClickListener = itemClickListener;
	}

	private ItemGroupBean getTrackAt(int position)
	{
		return trackList.get(position);
	}

	@Override
	public final int getCount()
	{
		// A null list is shown as an empty timeline.
		return trackList != null ? trackList.size() : 0;
	}

	@Override
	public final Object getItem(int position)
	{
		return getTrackAt(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// The position is also the item id.
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent)
	{
		TrackViewHolder tag = null;
		if (view == null || view.getTag() == null)
		{
			view = inflater.inflate(R.layout.track_item_layout, parent, false);

			tag = new TrackViewHolder();

			tag.timeText = (TextView) view.findViewById(R.id.tv_time_axis);

			tag.pic01View = (TrackItemView) view.findViewById(R.id.iv_pic_01);
			tag.pic02View = (TrackItemView) view.findViewById(R.id.iv_pic_02);
			tag.pic03View = (TrackItemView) view.findViewById(R.id.iv_pic_03);

			view.setTag(2130837916 + getItemViewType(position), tag);
		}
		else
		{
			tag = (TrackViewHolder) view.getTag();
		}

		final ItemGroupBean trackBean = getTrackAt(position);

		// 绑定显示数据
		if (position != 0 && (getTrackAt(position - 1).getLabel() == null || getTrackAt(position - 1).getLabel().equals(trackBean.getLabel())))
		{
			tag.timeText.setText("");
			tag.timeText.setVisibility(View.GONE);
		}
		else
		{
			tag.timeText.setVisibility(View.VISIBLE);
			tag.timeText.setText(trackBean.getLabel());
		}

		// A null or empty items array leaves the slots exactly as they were last bound.
		if (trackBean.getItems() != null && trackBean.getItems().length > 0)
		{
			// The count is the array length, cut at the first null in slot 1 or 2. [a, null, x]
			// gives 1 and [a, b, null] gives 2. Indices 1 and 2 are read directly, so the array
			// must have at least three entries.
			int length = trackBean.getItems().length;
			if (trackBean.getItems()[1] == null)
			{
				length = 1;
			}
			else if (trackBean.getItems()[2] == null)
			{
				length = 2;
			}
			for (int i = 0; i < length; i++)
			{
				if (trackBean.getItems()[i] != null)
				{
					// Only the first slot checks the kind. A regardType item shows a fixed
					// drawable and does not change the slot's text or image visibility.
					if (i == 0)
					{
						tag.pic01View.setTag(trackBean.getItems()[i]);
						if (trackBean.getItems()[i].getKind() == ItemKind.regardType)
						{
							tag.pic01View.getImageView().setImageResource(R.drawable.ic_track_regard_);
						}
						else
						{
							if (!TextUtils.isEmpty(trackBean.getItems()[i].getImageUrl()))
							{
								imageLoader.displayImage(tag.pic01View.getImageView(), trackBean.getItems()[i].getImageUrl(), null);
								tag.pic01View.getTextView().setVisibility(View.GONE);
								tag.pic01View.getImageView().setVisibility(View.VISIBLE);
							}
							else
							{
								tag.pic01View.getTextView().setText(trackBean.getItems()[i].getText());
								tag.pic01View.getTextView().setVisibility(View.VISIBLE);
								tag.pic01View.getImageView().setVisibility(View.GONE);
							}
						}
						tag.pic01View.setTag(trackBean.getItems()[i]);

					}
					else if (i == 1)
					{
						// Slots two and three ignore the kind and choose between image and text by
						// whether the image URL is empty.
						if (!TextUtils.isEmpty(trackBean.getItems()[i].getImageUrl()))
						{
							imageLoader.displayImage(tag.pic02View.getImageView(), trackBean.getItems()[i].getImageUrl(), null);
							tag.pic02View.getTextView().setVisibility(View.GONE);
							tag.pic02View.getImageView().setVisibility(View.VISIBLE);
						}
						else
						{
							tag.pic02View.getTextView().setText(trackBean.getItems()[i].getText());
							tag.pic02View.getTextView().setVisibility(View.VISIBLE);
							tag.pic02View.getImageView().setVisibility(View.GONE);
						}
						tag.pic02View.setTag(trackBean.getItems()[i]);

					}
					else if (i == 2)
					{
						// The tag is set so the shared click listener can identify the item behind
						// this slot.
						tag.pic03View.setTag(trackBean.getItems()[i]);
						if (!TextUtils.isEmpty(trackBean.getItems()[i].getImageUrl()))
						{
							imageLoader.displayImage(tag.pic03View.getImageView(), trackBean.getItems()[i].getImageUrl(), null);
							tag.pic03View.getTextView().setVisibility(View.GONE);
							tag.pic03View.getImageView().setVisibility(View.VISIBLE);
						}
						else
						{
							tag.pic03View.getTextView().setText(trackBean.getItems()[i].getText());
							tag.pic03View.getTextView().setVisibility(View.VISIBLE);
							tag.pic03View.getImageView().setVisibility(View.GONE);
						}

					}
				}
			}
			// Unused slots are INVISIBLE rather than GONE, so the filled slots keep their
			// positions in the row.
			if (length == 1)
			{
				tag.pic01View.setVisibility(View.VISIBLE);
				tag.pic02View.setVisibility(View.INVISIBLE);
				tag.pic03View.setVisibility(View.INVISIBLE);
			}
			else if (length == 2)
			{
				tag.pic01View.setVisibility(View.VISIBLE);
				tag.pic02View.setVisibility(View.VISIBLE);
				tag.pic03View.setVisibility(View.INVISIBLE);
			}
			else
			{
				tag.pic01View.setVisibility(View.VISIBLE);
				tag.pic02View.setVisibility(View.VISIBLE);
				tag.pic03View.setVisibility(View.VISIBLE);
			}

		}

		// One listener serves all three slots and tells them apart by the item stored in each
		// slot's tag.
		if (itemClickListener != null)
		{
			tag.pic01View.setOnClickListener(itemClickListener);
			tag.pic02View.setOnClickListener(itemClickListener);
			tag.pic03View.setOnClickListener(itemClickListener);
		}

		return view;
	}

}
