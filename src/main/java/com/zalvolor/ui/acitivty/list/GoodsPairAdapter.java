/*
 * Presents BrandGoodsFragment.goodsList as rows of two goods. Row n binds goods 2n and 2n+1 into a
 * GoodsPairHolder stored on the recycled view, and hides the right half when a row has no second
 * good. Each image is tagged with its goods id, and onClick opens LifeGoodsDetailActivity with
 * that id.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.ui.acitivty.life.LifeGoodsDetailActivity;

final class GoodsPairAdapter extends BaseAdapter
implements View.OnClickListener
{
	final BrandGoodsFragment owner;
	public GoodsPairAdapter(BrandGoodsFragment paramBrandGoodsFragment)
	{
		owner = paramBrandGoodsFragment;
	}

	private GoodsItem getGoods(int paramInt)
	{
		return (GoodsItem)owner.goodsList.get(paramInt);
	}

	// Each row shows two goods side by side.
	public final int getCount()
	{
		// An odd count adds a row for the last, unpaired good: 5 goods give 5/2+1 = 3 rows, and 4
		// goods give 2.
		if (owner.goodsList.size() % 2 == 0)
			return owner.goodsList.size() / 2;

		return owner.goodsList.size() / 2 + 1;
	}

	public final Object getItem(int paramInt)
	{
		return getGoods(paramInt);
	}

	public final long getItemId(int paramInt)
	{
		return paramInt;
	}


	/**
	 * An untagged view does nothing. Otherwise the tag is passed as "goodsid" with type 2 and
	 * request code -1.
	 */
	public final void onClick(View paramVarArgs) { if (paramVarArgs.getTag() == null)
		return;
	Bundle localBundle = new Bundle();
	localBundle.putString("goodsid", "" + paramVarArgs.getTag());
	localBundle.putInt("type", 2);
	IntentHelper.startActivityWithData(owner.getActivity(), localBundle, LifeGoodsDetailActivity.class, -1);
	}

	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup){
		GoodsPairHolder localGoodsPairHolder = null;
		if (paramView == null){
			paramView = owner.inflater.inflate(R.layout.life_fashion_brand_dynamic_info_item, null);
			localGoodsPairHolder = new GoodsPairHolder(this,(byte)0);
			localGoodsPairHolder.image = ((MultiPicturesChildImageView)paramView.findViewById(R.id.iv_brand));
			localGoodsPairHolder.image1 = ((MultiPicturesChildImageView)paramView.findViewById(R.id.iv_brand1));
			localGoodsPairHolder.tvTitle = ((TextView)paramView.findViewById(R.id.tv_brand_title));
			localGoodsPairHolder.titleText1 = ((TextView)paramView.findViewById(R.id.tv_brand_title1));
			localGoodsPairHolder.priceText = ((TextView)paramView.findViewById(R.id.tv_brand_price));
			localGoodsPairHolder.priceText1 = ((TextView)paramView.findViewById(R.id.tv_brand_price1));
			localGoodsPairHolder.originText = ((TextView)paramView.findViewById(R.id.tv_brand_origin));
			localGoodsPairHolder.originText1 = ((TextView)paramView.findViewById(R.id.tv_brand_origin1));
			localGoodsPairHolder.layout = ((LinearLayout)paramView.findViewById(R.id.ly_LinearLayout1));
			// The strike-through is applied once at inflation because the original-price views are
			// reused for every bind.
			ScreenUtils.setStrikeThrough(localGoodsPairHolder.originText);
			ScreenUtils.setStrikeThrough(localGoodsPairHolder.originText1);
			paramView.setTag(localGoodsPairHolder);
		}
		else{
			localGoodsPairHolder = (GoodsPairHolder)paramView.getTag();
		}
		
		// For row 2, i starts at 4, so goods 4 and 5 fill the row.
		int i = paramInt * 2;
		if (!TextUtils.isEmpty(getGoods(i).coverUrl))
			owner.cache.loadImage(localGoodsPairHolder.image, getGoods(i).coverUrl, null);
		else
			localGoodsPairHolder.image.setImageResource(R.drawable.defalut_image);
		localGoodsPairHolder.tvTitle.setText(getGoods(i).name);
		// salePrice must parse as a number. A sale price of zero shows the original price as the
		// main price and hides the struck-through one.
		if (Double.parseDouble(getGoods(i).salePrice) == 0.0D)
		{
			localGoodsPairHolder.originText.setVisibility(View.GONE);
			localGoodsPairHolder.priceText.setText(String.format("￥%s", getGoods(i).originalPrice));
		}else{
			localGoodsPairHolder.priceText.setText(String.format("￥%s", getGoods(i).salePrice));
			localGoodsPairHolder.originText.setVisibility(View.VISIBLE);
			localGoodsPairHolder.originText.setText(String.format("￥%s", getGoods(i).originalPrice));
		}
		// The tag is rewritten on every bind, so a recycled image opens the good it currently
		// shows.
		localGoodsPairHolder.image.setOnClickListener(this);
		localGoodsPairHolder.image.setTag(getGoods(i).id);
		// With 5 goods, row 2 moves i to 5, and since 5 is not below 5 the right half becomes
		// INVISIBLE. INVISIBLE keeps its width, so the left good stays in place.
		if(++i < owner.goodsList.size()){
			if (!TextUtils.isEmpty(getGoods(i).coverUrl))
				owner.cache.loadImage(localGoodsPairHolder.image1, getGoods(i).coverUrl, null);
			else
				localGoodsPairHolder.image1.setImageResource(R.drawable.defalut_image);
			localGoodsPairHolder.titleText1.setText(getGoods(i).name);
			if (Double.parseDouble(getGoods(i).salePrice) == 0.0D){
				localGoodsPairHolder.originText1.setVisibility(View.GONE);
				localGoodsPairHolder.priceText1.setText(String.format("￥%s", getGoods(i).originalPrice));
			}else{
				localGoodsPairHolder.priceText1.setText(String.format("￥%s", getGoods(i).salePrice));
				localGoodsPairHolder.originText1.setVisibility(View.VISIBLE);
				localGoodsPairHolder.originText1.setText(String.format("￥%s", getGoods(i).originalPrice));
			}
			localGoodsPairHolder.image1.setOnClickListener(this);
			localGoodsPairHolder.image1.setTag(getGoods(i).id);
			localGoodsPairHolder.layout.setVisibility(View.VISIBLE);
		}else{
			localGoodsPairHolder.layout.setVisibility(View.INVISIBLE);
		}
		
		return paramView;
	}
}
