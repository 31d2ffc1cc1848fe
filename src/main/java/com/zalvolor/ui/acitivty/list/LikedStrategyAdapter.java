/*
 * Binds the fragment's liked strategies to list rows by reading the fragment's strategies field on
 * every call, so the adapter keeps no list of its own. Each row is inflated once, its cover, title
 * and content views are cached in a ViewHolder stored as the view tag, and the row is refilled
 * when recycled.
 */
package com.zalvolor.ui.acitivty.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.entities.ShareInfoBean;
import com.zalvolor.ui.widgets.TrackItemView;

final class LikedStrategyAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	final LikedStrategyFragment fragment;
	
	public LikedStrategyAdapter(LikedStrategyFragment fragment) {
		this.fragment = fragment;
		inflater = LayoutInflater.from(fragment.getActivity());
	}
	
	/**
	 * Indexes the fragment's LinkedList directly, so a position past its size throws instead of
	 * returning null.
	 */
	private ShareInfoBean getStrategy(int position){
		return (ShareInfoBean) fragment.strategies.get(position);
	}
	
	@Override
	public int getCount() {
		return fragment.strategies != null ? fragment.strategies.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getStrategy(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row is reused only when it carries a holder tag; otherwise a new row is
		// inflated, filled and tagged.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder)convertView.getTag();
		}else{
			convertView = inflater.inflate(R.layout.person_like_strategy_item, parent, false);
			holder = new ViewHolder(this);
			holder.cover = (TrackItemView)convertView.findViewById(R.id.iv_strategy_img);
			holder.titleView = (TextView)convertView.findViewById(R.id.tv_strategy_title);
			holder.contentView = (TextView)convertView.findViewById(R.id.tv_strategy_content);
			convertView.setTag(holder);
		}
		
		
		// A row with a cover URL loads the image through the fragment's cache and hides the text
		// view; a row without one hides the image and shows an empty text view instead.
		if (getStrategy(position) != null && getStrategy(position).url != null) {
			fragment.cache.displayImage(holder.cover.getImageView(), getStrategy(position).url, null);
			holder.cover.getImageView().setVisibility(View.VISIBLE);
			holder.cover.getTextView().setVisibility(View.GONE);
		} else {
			holder.cover.getImageView().setVisibility(View.GONE);
			holder.cover.getTextView().setVisibility(View.VISIBLE);
			holder.cover.getTextView().setText("");
		}
		
			holder.titleView.setText(getStrategy(position).title);
			holder.contentView.setText(getStrategy(position).name);
		return convertView;
	}
}
