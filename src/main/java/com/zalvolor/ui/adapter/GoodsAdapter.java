/*
 * Binds GoodsBean entries to product rows, keeping each row's views in an ItemViewHolder set as
 * the tag. The ListType given at construction decides styling that is applied only when a row is
 * inflated: red discount text for specialOffer and a location icon for newest. Each bind then
 * loads the picture's thumbnail and sets the title, the price pair, the brand or discount label
 * and the name line.
 */
package com.zalvolor.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.ResourceUtil;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.entities.GoodsBean;
import com.zalvolor.ui.acitivty.list.ListType;

import java.util.List;

/**
 * 生活--服饰-活动促销、新品上市
 * 
 */
public final class GoodsAdapter extends BaseCacheAdapter
{
	private List<GoodsBean> goods;// 列表的数据
	private LayoutInflater inflater;
	private ListType listType;// 列表的类型

	public GoodsAdapter(Context context, List<GoodsBean>  goods, ListType  listType)
	{
		super(context);
		this.goods = goods;
		inflater = LayoutInflater.from(context);
		this.listType = listType;
	}

	private GoodsBean getGoods(int position) {
		return goods.get(position);
	}

	@Override
	public int getCount() {
		return goods != null?goods.size():0;
	}

	@Override
	public Object getItem(int position) {
		return getGoods(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder viewHolder;
		if (convertView == null){
			convertView = inflater.inflate(R.layout.life_fashion_branditem, null);
			viewHolder = new ItemViewHolder(this, (byte) 0);
			viewHolder.photoImage = (MultiPicturesChildImageView)convertView.findViewById(R.id.iv_brand);
			viewHolder.tvTitle = (TextView)convertView.findViewById(R.id.tv_brand_title);
			viewHolder.nameText = (TextView)convertView.findViewById(R.id.tv_brand_name);
			viewHolder.timeText = (TextView)convertView.findViewById(R.id.tv_brand_discount);
			viewHolder.subtitleText = (TextView)convertView.findViewById(R.id.tv_brand_price);
			viewHolder.countText = (TextView)convertView.findViewById(R.id.tv_brand_origin);
			com.zalvolor.bean.util.ScreenUtils.setStrikeThrough(viewHolder.countText);
			
			// This styling runs only for new rows and a reused row keeps it, which holds because
			// one adapter has a single listType.
			if(listType == ListType.specialOffer){
				viewHolder.timeText.setTextColor(ResourceUtil.getColorStateList(R.color.red));
			}else if(listType == ListType.newest) {
				viewHolder.timeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location_small, 0, 0, 0);
			}
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ItemViewHolder) convertView.getTag();
		}
		
		// 销售图片
		if(getGoods(position).getPicture()!=null){
			// The picture's thumbUrl is loaded as the image address; a null picture shows the
			// default image instead.
			imageLoader.displayImage(viewHolder.photoImage, getGoods(position).getPicture().thumbUrl, null);
		}else{
			viewHolder.photoImage.setImageResource(R.drawable.defalut_image);
		}
		// 销售的标题
		viewHolder.tvTitle.setText(getGoods(position).getName());
		// 销售价格
		if((int)getGoods(position).getMarketPrice() == 0){
			viewHolder.subtitleText.setText(String.format("￥%d",(int)getGoods(position).getPrice()));
			viewHolder.countText.setVisibility(View.GONE);
		}else {
			viewHolder.subtitleText.setText(String.format("￥%d",(int)getGoods(position).getMarketPrice()));
			viewHolder.countText.setText(String.format("￥%d",((int)getGoods(position).getPrice())));
			viewHolder.countText.setVisibility(View.VISIBLE);
			viewHolder.countText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
		// 销售折扣和品牌
		if(listType == ListType.newest){
			viewHolder.timeText.setText(getGoods(position).getBrand());
		}else {
			// Lists other than newest show getCategory() with the discount suffix, so 8 reads
			// "8折".
			viewHolder.timeText.setText(String.valueOf(getGoods(position).getCategory()) + "折");
		}
		// 销售名称
		viewHolder.nameText.setText(TextUtils.isEmpty(getGoods(position).getGoodsImage())?"":getGoods(position).getGoodsImage());
		return convertView;
	}
	

}
