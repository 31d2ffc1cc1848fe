/*
 * Binds strategy entries to rows showing a title, a count in parentheses and an image, reusing
 * each row's views through a LifeStrategyViewHolder stored as the tag. Each field is read with a
 * fresh list lookup by position, and a null list gives zero rows.
 */
package com.zalvolor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.entities.LifeCircleStrategyItemBean;

import java.util.List;

/**
 * 生活圈攻略
 * 
 */
public final class LifeStrategyAdapter extends BaseCacheAdapter
{
	private List<LifeCircleStrategyItemBean> items;
	private Context mContext;
	private LayoutInflater inflater;

	public LifeStrategyAdapter(Context context, List<LifeCircleStrategyItemBean> strategy)
	{
		super(context);
		this.items = strategy;
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	private LifeCircleStrategyItemBean getStrategy(int position)
	{
		return items.get(position);
	}

	@Override
	public int getCount()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getStrategy(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int paramInt, View convertView, ViewGroup paramViewGroup)
	{
		LifeStrategyViewHolder viewHolder;
		getItemViewType(paramInt);
		// Only a missing convertView inflates a row; a reused one must carry the holder set below.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.life_strategy_item_layout, paramViewGroup, false);
			viewHolder = new LifeStrategyViewHolder();
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.musteat_title);
			viewHolder.countText = (TextView) convertView.findViewById(R.id.musteat_count);
			viewHolder.image = (MultiPicturesChildImageView) convertView.findViewById(R.id.musteat_img);

			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (LifeStrategyViewHolder) convertView.getTag();
		}

		viewHolder.titleText.setText(getStrategy(paramInt).getTitle());
		// %d needs an integer count; 12 gives "(12)".
		viewHolder.countText.setText(String.format("(%d)", getStrategy(paramInt).getCount()));

		// getSummary() is passed to the loader as the image address. When it is empty, the image
		// view is cleared.
		if (!TextUtils.isEmpty(getStrategy(paramInt).getSummary()))
		{
			imageLoader.displayImage(viewHolder.image, getStrategy(paramInt).getSummary(), null);
		}
		else
		{
			viewHolder.image.setImageDrawable(null);
		}

		return convertView;
	}
}
