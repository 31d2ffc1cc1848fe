/*
 * Binds each entry of GoodsListFragment2.goodsList to a life_goods_list_item row. It reads the
 * fragment's list, inflater, image cache and type directly, so count and content follow the list
 * as it is when the view refreshes. Views are found once per inflated row and kept in a
 * GoodsViewHolder stored as the row's tag.
 */
package com.zalvolor.ui.acitivty.list;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.entities.GoodsBean;

final class GoodsListAdapter extends BaseAdapter {

	final GoodsListFragment2 fragment;

	public GoodsListAdapter(GoodsListFragment2 fragment) {
		this.fragment = fragment;
	}

	private GoodsBean getGoods(int position) {
		// The list holds Objects. They are GoodsBean because GoodsListFragment2.onParsed builds
		// every entry it adds.
		return (GoodsBean) fragment.goodsList.get(position);
	}

	public final int getCount() {
		// Read live, so notifyDataSetChanged after the callbacks append rows shows the new count.
		return fragment.goodsList.size();
	}

	public final Object getItem(int position) {
		return getGoods(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder;
		if (convertView == null) {
			convertView = fragment.inflater.inflate(R.layout.life_goods_list_item, null);
			holder = new GoodsViewHolder(this);
			holder.imageView = (MultiPicturesChildImageView) convertView.findViewById(R.id.iv_brand);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_brand_title);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_brand_price);
			holder.originView = (TextView) convertView.findViewById(R.id.tv_brand_origin);
			holder.distanceView = (TextView) convertView.findViewById(R.id.tv_brand_distance);
			// Styling depends on type and is applied only at inflation; recycled rows keep it,
			// since type is fixed for each fragment.
			if(fragment.type == 1) {
				holder.distanceView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location_small, 0, 0, 0);
			}else if(fragment.type == 2) {
				holder.distanceView.setTextColor(Color.parseColor("#FF0000"));
			}
			ScreenUtils.setStrikeThrough(holder.originView);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}
		// 设置
		if(getGoods(position).getPicture() != null) {
			fragment.cache.displayImage(holder.imageView, getGoods(position).getPicture().thumbUrl, null);
		}else {
			holder.imageView.setImageResource(R.drawable.defalut_image);
		}
		holder.tvTitle.setText(getGoods(position).getText());
		// A market price of 0 shows only the price and hides the struck-through field. Otherwise
		// the market price is the main price and the price is struck through: 12.5 and 20 show
		// "￥12.50" and "￥20.00".
		if(getGoods(position).getMarketPrice() == 0) {
			holder.priceView.setText(String.format("￥%.2f", getGoods(position).getPrice()));
			holder.originView.setVisibility(View.GONE);
		}else {
			holder.priceView.setText(String.format("￥%.2f", getGoods(position).getMarketPrice()));
			holder.originView.setText(String.format("￥%.2f", getGoods(position).getPrice()));
			holder.originView.setVisibility(View.VISIBLE);
		}
		if(fragment.type == 1) {
			holder.distanceView.setText(getGoods(position).getBrand());
		}else if(fragment.type == 2) {
			// For type 2, category holds the discount and gets the "折" suffix. For type 1, brand
			// holds the distance.
			holder.distanceView.setText(String.format("%s折", getGoods(position).getCategory()));
		}
		return convertView;
	}

}
