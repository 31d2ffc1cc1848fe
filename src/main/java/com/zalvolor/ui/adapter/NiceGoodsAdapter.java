/*
 * Shows ActivityBean records as promotional rows with a picture, description, discount, time range
 * and a star rating. getView reuses a tagged view or inflates one and caches its views in a
 * NiceGoodsHolder. It then binds each part from the bean at the position and sets every visibility
 * again on each call. Pictures load through the inherited imageLoader, with a bundled default when
 * the bean has no URL.
 */
package com.zalvolor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.entities.ActivityBean;

import java.util.List;

public final class NiceGoodsAdapter extends BaseCacheAdapter {
    /**
     * 列布局
     */
    private LayoutInflater inflater;
    private List<ActivityBean> itemList;
    private Context mContext;

    public NiceGoodsAdapter(Context context, List<ActivityBean> itemList) {
        super(context);
        this.itemList = itemList;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // A null list counts as no rows.
        return itemList != null ? itemList.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public final long getItemId(int id) {
        return id;
    }

    private ActivityBean getItemAt(int position) {
        return itemList.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        NiceGoodsHolder holder;

        // A recycled view is reused only if it carries a holder tag; otherwise a fresh row is
        // inflated.
        if (convertView != null && convertView.getTag() != null) {
            holder = (NiceGoodsHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.life_nicegoods_item_layout, parent, false);
            holder = new NiceGoodsHolder((byte) 0);
            holder.imageView = (MultiPicturesChildImageView) convertView.findViewById(R.id.iv_img);
            holder.starImage = (ImageView) convertView.findViewById(R.id.iv_star);
            holder.businessNameText = (TextView) convertView.findViewById(R.id.tx_businessname);
            holder.discountText = (TextView) convertView.findViewById(R.id.tx_discount);
            holder.timeText = (TextView) convertView.findViewById(R.id.tx_time);

            convertView.setTag(holder);
        }

        ActivityBean bean = getItemAt(position);
        // The picture comes from getDetailUrl. A null or empty URL shows the default drawable
        // instead, which also covers a recycled row's old picture.
        if (bean.getDetailUrl() != null && !TextUtils.isEmpty(bean.getDetailUrl())) {
            imageLoader.load(holder.imageView, bean.getDetailUrl(), null);
        } else {
            holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.defalut_image));
        }

        // 产品热卖介绍文案
        holder.businessNameText.setText(bean.getImageUrl());

        // The discount line shows only when the date text is non-empty. With a null date, the text
        // below becomes "null", but the line is then hidden.
        holder.discountText
                .setVisibility(TextUtils.isEmpty(bean.getDate()) ? View.GONE : View.VISIBLE);
        holder.discountText.setText(bean.getDate() + "");
        // 限制时间活动时间
        if (TextUtils.isEmpty(bean.getStartTime())
                && TextUtils.isEmpty(bean.getEndTime())) {
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText("时间 "
                    + (TextUtils.isEmpty(bean.getStartTime()) ? "" : bean.getStartTime()) + "~"
                    + (TextUtils.isEmpty(bean.getEndTime()) ? "" : bean.getEndTime()));
        }
        // Visibility is reset before the switch because a recycled row may have had its star
        // hidden by a zero or out-of-range count.
        holder.starImage.setVisibility(View.VISIBLE);
        // Counts 1 to 5 pick the matching star drawable. A count of 0, or any count outside 0 to 5
        // such as 7 or -1, hides the star.
        switch (getItemAt(position).getCount()) {
            case 0:
                holder.starImage.setVisibility(View.GONE);
                break;
            case 1:
                holder.starImage.setImageResource(R.drawable.ic_nicegood_onestar);
                break;
            case 2:
                holder.starImage.setImageResource(R.drawable.ic_nicegood_twostar);
                break;
            case 3:
                holder.starImage.setImageResource(R.drawable.ic_nicegood_threestar);
                break;
            case 4:
                holder.starImage.setImageResource(R.drawable.ic_nicegood_fourstar);
                break;
            case 5:
                holder.starImage.setImageResource(R.drawable.ic_nicegood_fivestar);
                break;
            default:
                holder.starImage.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }
}
