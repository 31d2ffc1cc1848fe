/*
 * Backs the special-merchant grid with the fragment's items list, which the loader callbacks fill
 * with SpecialMerchantItem objects built in the fragment's onParsed. Rows are inflated once and
 * reused through a SpecialMerchantViewHolder stored as the view's tag. Each bind sets the cover
 * image, store name, offer text and remaining time.
 */
package com.zalvolor.ui.acitivty.list;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;

// 特价商家
final class SpecialMerchantAdapter extends BaseAdapter {
    final SpecialMerchantFragment fragment;

    public SpecialMerchantAdapter(SpecialMerchantFragment fragment) {
        this.fragment = fragment;
    }

    public final SpecialMerchantItem getBean(int position) {
        // The list holds plain Objects, so every entry must be a SpecialMerchantItem or this cast
        // throws ClassCastException.
        return (SpecialMerchantItem) fragment.items .get(position);
    }

    @Override
    public final int getCount() {
        return  fragment.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.getBean(position);
    }

    @Override
    public final long getItemId(int position) {
        // Item ids are just row positions, so the same id can point to a different merchant after
        // a reload.
        return (long) position;
    }

    @Override
    public final View getView(int position, View contentView, ViewGroup parent) {
        SpecialMerchantViewHolder viewHolder;
        if (contentView == null) {
           contentView =  fragment.inflater.inflate(R.layout.life_special_merchant_item, null);
            viewHolder = new SpecialMerchantViewHolder(this, (byte) 0);
           viewHolder. image = (MultiPicturesChildImageView) contentView.findViewById(R.id.iv_brand);//商家封面
            viewHolder. tvTitle = (TextView) contentView.findViewById(R.id.tv_brand_title); //商家名称
           viewHolder. favorableView = (TextView) contentView.findViewById(R.id.tv_brand_favorable);//商家优惠内容
            viewHolder. discountView = (TextView) contentView.findViewById(R.id.tv_brand_discount);//剩余时间
           contentView.setTag(viewHolder);
        } else {
          viewHolder = (SpecialMerchantViewHolder) contentView.getTag();
        }

        // optString fills a missing cover with an empty string, which lands here and shows the
        // default drawable instead of going through the image cache.
        if (!TextUtils.isEmpty(this.getBean(position).coverUrl)) {
            fragment.cache.displayImage(viewHolder.image, this.getBean(position).coverUrl, null);
        } else {
            viewHolder.image.setImageResource(R.drawable.defalut_image);
        }

        viewHolder.favorableView.setText(this.getBean(position).content);
        viewHolder.tvTitle.setText(this.getBean(position).storeName);
        // The remaining time is inserted after the 剩余 prefix, so a value of 3天 shows as 剩余3天.
        viewHolder.discountView.setText(String.format("剩余%s", new Object[]{this.getBean(position).surplusTime}));
        return contentView;
    }
}
