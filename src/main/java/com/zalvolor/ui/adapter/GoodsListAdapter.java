/*
 * Shows GoodsBean records as list rows with a picture of fixed size plus name, price and brand
 * text. Each row is inflated once, its image is given the constructor's width and height, and the
 * unused day label is hidden. Later calls only rebind text and picture from the bean at the
 * position. Pictures load through the inherited imageLoader, and a missing picture falls back to a
 * bundled default image.
 */
package com.zalvolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.entities.GoodsBean;

import java.util.List;

public final class GoodsListAdapter extends BaseCacheAdapter {
    private Context mContext;
    /**
     * Pixel height for each row's image, applied only when the row is inflated.
     */
    private int height;
    /**
     * Pixel width for each row's image, applied only when the row is inflated.
     */
    private int itemWidth;
    private LayoutInflater inflater;
    private List<GoodsBean> goodsList;
    private ListView listView;

    public GoodsListAdapter(Context mContext, List<GoodsBean> goodsList, int height, int width) {
        super(mContext);
        this.goodsList = goodsList;
        inflater = LayoutInflater.from(mContext);
        this.listView = null;
        this.mContext = mContext;
        this.height = height;
        this.itemWidth = width;
    }

    @Override
    public final int getCount() {
        // A null list counts as no rows, so the adapter can be made before data exists.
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
        GoodsListHolder holder;

        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.life_fashionnew_item_layout, parent, false);
            holder = new GoodsListHolder((byte) 0);
            holder.imageView = (MultiPicturesChildImageView) convertView.findViewById(R.id.iv_img);

            // The image size is fixed here once; recycled rows keep these params, so the bind step
            // below does not set them again.
            RelativeLayout.LayoutParams localObject = (RelativeLayout.LayoutParams) holder.imageView
                    .getLayoutParams();
            localObject.width = this.itemWidth;
            localObject.height = this.height;

            holder.nameText = (TextView) convertView.findViewById(R.id.tv_merchant_name);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_merchant_price);
            holder.brandText = (TextView) convertView.findViewById(R.id.tv_merchant_brand);
            // The day label is hidden at inflate time and nothing sets it visible again, so it
            // stays hidden after reuse.
            convertView.findViewById(R.id.tv_left_day).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (GoodsListHolder) convertView.getTag();
        }

        GoodsBean localGoodsBean = getGoodsAt(position);
        // The yuan sign is prepended to the price, so 12.5 shows as "￥12.5".
        holder.priceText.setText("￥" + localGoodsBean.getPrice());
        holder.nameText.setText(localGoodsBean.getName());
        // The brand label is filled from the bean's getGoodsImage value.
        holder.brandText.setText(localGoodsBean.getGoodsImage());

        if (localGoodsBean.getPicture() != null) {
            imageLoader.load(holder.imageView, localGoodsBean.getPicture().url, null);
        } else {
            // A missing picture shows the default drawable, which also replaces any image left
            // from the row's previous item.
            holder.imageView.setImageResource(R.drawable.defalut_image);
        }
        return convertView;
    }
}
