/*
 * List adapter for daily items. Row images come from the inherited imageLoader. getView reuses row
 * views through an EveryDayViewHolder kept in the view tag and refills the texts from the bean at
 * that position. It then picks a label and a click listener. Colors and quote drawables are
 * prepared once in the constructor, which casts its context to Activity.
 */
package com.zalvolor.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.ui.adapter.BaseCacheAdapter;
import com.zalvolor.ui.adapter.EveryDayViewHolder;
import com.zalvolor.ui.adapter.HeadBlogListener;
import com.zalvolor.ui.adapter.HeadSpecialBlogListener;
import com.zalvolor.ui.adapter.HeadSpecialShareListener;

import java.util.List;

/**
 * Daily item list. Each row's label and click target depend on getBlogType().
 */
public final class EveryDayListAdapter extends BaseCacheAdapter{
	
	/**
	 * May be null, in which case getCount reports 0. getItem and getView index it directly. The
	 * list is held by reference, so caller changes show after the adapter is notified.
	 */
	private List<EveryDayItemBean> items;
	private LayoutInflater inflater;
	/**
	 * Package-private so EveryDayItemClickListener can build and start its Intent from it.
	 */
	Context mContext;
	/** 一个灰色 */
	int grayColor;
	/** 一个绿色 */
	int greenColor;
	/** 一个橙色  */
	int orangeColor;
	/** 一个黑色  */
	int blackColor;
	/** 一个蓝色 */
	int blueColor;
	Drawable quotesDrawable;
	/*** 标签高亮时的引号 */
	Drawable highlightDrawable = null;
	/** 资源 */
	Resources resources;

	
	public EveryDayListAdapter(Context context, List<EveryDayItemBean> list) {
		this.items = list;
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
		// A context that is not an Activity makes this cast throw ClassCastException.
		resources = ((Activity) mContext).getResources();
		quotesDrawable = resources.getDrawable(R.drawable.every_book_quotes);
		quotesDrawable.setBounds(0, 0, quotesDrawable.getMinimumWidth(),
				quotesDrawable.getMinimumHeight());

		highlightDrawable = resources.getDrawable(R.drawable.every_book_quotes_);
		// Bounds are taken from quotesDrawable's minimum size, not this drawable's own, so both
		// drawables are laid out at the same size.
		highlightDrawable.setBounds(0, 0, quotesDrawable.getMinimumWidth(),
				quotesDrawable.getMinimumHeight());

		// 灰色
		grayColor = Color.parseColor("#918983");
		// 绿色
		greenColor = Color.parseColor("#1dcbaa");
		// 橙色
		orangeColor = Color.parseColor("#f09b14");
		// 黑色
		blackColor = Color.parseColor("#000000");
		// 蓝色
		blueColor = Color.parseColor("#3598db");
	}

	@Override
	public int getCount() {
		// A null list is shown as an empty list rather than throwing.
		return items!=null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EveryDayViewHolder holder;
		// Only a recycled view that carries a holder tag is reused; anything else is inflated
		// fresh and tagged.
		if (convertView != null && convertView.getTag() != null){
			holder = (EveryDayViewHolder) convertView.getTag();
		}else{
			// Passing the parent with attachToRoot false gives the row the parent's layout params
			// while leaving the attaching to the list.
			convertView = inflater.inflate(R.layout.everyday_item_of_the_head_page, parent,false);
			holder = new EveryDayViewHolder();
			holder.ivImg = (MultiPicturesChildImageView) convertView.findViewById(R.id.ivImg);
			holder.tvDescription = (TextView) convertView.findViewById(R.id.tvDescription);
			holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
			holder.tvSpecial = (TextView) convertView.findViewById(R.id.tvSpecial);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			convertView.setTag(holder);
		}
		EveryDayItemBean bean = items.get(position);
		// With no pictures the placeholder is set directly, which also replaces any image left
		// behind by a recycled row.
		if (bean.getPictures() != null&&bean.getPictures().size()>0) {
			imageLoader.displayImage(holder.ivImg,bean.getPictures().get(0).url,null);
		} else {
			holder.ivImg.setImageDrawable(((Activity) mContext).getResources().getDrawable(R.drawable.no_img));
		}

		holder.tvTitle.setText(bean.getTitle());
		// Concatenating with an empty string hands setText the count as text.
		holder.tvNum.setText(bean.getReadCount()+"");
		holder.tvDescription.setText(bean.getSubject());
		holder.tvTime.setText(bean.getAddTime());
		// Drops the listener a recycled row carried; every branch below installs a new one for
		// this bean.
		convertView.setOnClickListener(null);
		// "1" gets the album label, "2" and "3" share another label with different listeners, and
		// anything else hides the label. A null blogType throws here.
		if (bean.getBlogType().equals("1")) {
			// The newline stacks the two characters vertically in the narrow label.
			holder.tvSpecial.setText("专\n辑");
			holder.tvSpecial.setVisibility(View.VISIBLE);
			convertView.setOnClickListener(new EveryDayItemClickListener(this, bean));
		} else if (bean.getBlogType().equals("2")) {
			holder.tvSpecial.setText("特\n辑");
			holder.tvSpecial.setVisibility(View.VISIBLE);
			convertView.setOnClickListener(new HeadSpecialBlogListener(mContext, bean));
		} else if (bean.getBlogType().equals("3")) {
			holder.tvSpecial.setText("特\n辑");
			holder.tvSpecial.setVisibility(View.VISIBLE);
			convertView.setOnClickListener(new HeadSpecialShareListener(mContext, bean));
		} else {
			// Hidden explicitly so a recycled row that showed a label does not keep it.
			holder.tvSpecial.setVisibility(View.GONE);
			convertView.setOnClickListener(new HeadBlogListener(mContext, bean));
		}
		
		return convertView;
	}


	@Override
	public boolean hasStableIds() {
		return true;
	}

}
