/*
 * Shows GoodsBean records as fixed-size grid cells, each with a picture, a name and a price. The
 * sizes passed to the constructor are applied to each cell's layout params when it is first
 * inflated, and recycled cells keep them. getView then binds the bean at the position, loading its
 * picture through the inherited imageLoader. A null goods list counts as zero cells.
 */
package com.zalvolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.entities.GoodsBean;

import java.util.List;

public final class GoodsGridAdapter extends BaseCacheAdapter {
    private Context mContext;
    /**
     * Pixel height given to each cell's image.
     */
    private int height;
    /**
     * Pixel width given to both the cell container and its image, so the picture fills the cell's
     * width.
     */
    private int itemWidth;
    private LayoutInflater inflater;
    private List<GoodsBean> goodsList;

    public GoodsGridAdapter(Context mContext, List<GoodsBean> goodsList, int height, int width) {
        super(mContext);
        this.goodsList = goodsList;
        inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.height = height;
        this.itemWidth = width;
    }

    @Override
    public final int getCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public final Object getItem(int position) {
        return getGoodsAt(position);
    }

    @Override
    public final long getItemId(int id) {
        return id;
    }

    private GoodsBean getGoodsAt(int position) {
        return goodsList.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GoodsGridHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.life_fashionbusinessitem_layout, parent, false);
            holder = new GoodsGridHolder((byte) 0);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.dayText = (TextView) convertView.findViewById(R.id.tx_left_day);
            holder.nameText = (TextView) convertView.findViewById(R.id.socialso_tx_des);
            // This view shows the price, so it is made visible even if the layout hides it.
            holder.dayText.setVisibility(View.VISIBLE);

            // Sizes are set once at inflate time; every cell gets the same size, so a reused view
            // needs no resizing.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) convertView.findViewById(R.id.rel)
                    .getLayoutParams();
            lp.width = itemWidth;

            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) holder.imageView
                    .getLayoutParams();
            rp.height = height;
            rp.width = itemWidth;
            convertView.setTag(holder);
        } else {
            holder = (GoodsGridHolder) convertView.getTag();
        }

        GoodsBean item = getGoodsAt(position);
        holder.nameText.setText(item.getName());
        // The price is prefixed with the yuan sign, for example a price of 25 shows as "￥25".
        holder.dayText.setText("￥" + item.getPrice());
        if(item.getPicture() != null) {
            imageLoader.load(holder.imageView, item.getPicture().url, null);
        } else {
            // A null picture clears the drawable so a recycled cell does not show the previous
            // item's image.
            holder.imageView.setImageDrawable(null);
        }

        return convertView;
    }
}
