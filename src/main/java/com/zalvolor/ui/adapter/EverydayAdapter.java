/*
 * Feeds a list view with daily items, one row per EveryDayItemBean, showing counts, title,
 * subject, time and up to three pictures. Each row is inflated once, and its child views are
 * cached in an EverydayViewHolder stored as the row's tag; recycled rows reuse that holder.
 * Pictures load through the imageLoader inherited from BaseCacheAdapter. The adapter keeps the
 * caller's list itself, so changes to it show only after notifyDataSetChanged.
 */
package com.zalvolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.entities.PicBean;

import java.util.LinkedList;

public final class EverydayAdapter extends BaseCacheAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private LinkedList<EveryDayItemBean> items;

    public EverydayAdapter(Context context, LinkedList<EveryDayItemBean> items) {
        super(context);
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    private EveryDayItemBean getBeanAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of throwing.
        return null != items ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getBeanAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        EverydayViewHolder holder;
        // convertView is null only for a fresh row. Inflating against the parent with attachToRoot
        // false applies the parent's layout params without adding the view, because the ListView
        // adds it itself.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.likeeverday_item_layout, parent, false);
            holder = new EverydayViewHolder();
            holder.likeView = (TextView) convertView.findViewById(R.id.socialhot_tx_like);
            holder.titleView = (TextView) convertView.findViewById(R.id.socialhot_tx_title);
            holder.viewView = (TextView) convertView.findViewById(R.id.socialhot_tx_view);
            holder.contentView = (TextView) convertView.findViewById(R.id.socialhot_tx_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.socialhot_tx_time);
            holder.imagesGroup = (LinearLayout) convertView.findViewById(R.id.ly_images_group1);
            holder.pic1 = (MultiPicturesChildImageView) convertView.findViewById(R.id.iv_pic_01);
            holder.pic2 = (MultiPicturesChildImageView) convertView.findViewById(R.id.iv_pic_02);
            holder.pic3 = (MultiPicturesChildImageView) convertView.findViewById(R.id.iv_pic_03);
            convertView.setTag(holder);
        } else {
            holder = (EverydayViewHolder) convertView.getTag();
        }
        EveryDayItemBean itemBean = getBeanAt(position);
        // Appending two spaces turns the count into a String, so setText shows it as text with
        // trailing padding.
        holder.likeView.setText(itemBean.getCommentCount()+"  ");
        holder.titleView.setText(itemBean.getTitle());
        holder.viewView.setText(itemBean.getReadCount()+"  ");
        holder.contentView.setText(itemBean.getSubject());
        holder.timeView.setText(itemBean.getAddTime());

        // Every branch sets all three picture visibilities, because a recycled row keeps whatever
        // its previous item left. Example: 5 pictures show the first three URLs. 1 picture shows
        // pic1 and makes pic2 and pic3 INVISIBLE, which, unlike GONE, keeps their space in the
        // layout.
        if(null != itemBean.getPictures() && itemBean.getPictures().size() > 0){
            holder.imagesGroup.setVisibility(View.VISIBLE);
            if(itemBean.getPictures().size() == 1){
                holder.pic1.setVisibility(View.VISIBLE);
                imageLoader.displayImage(holder.pic1,((PicBean) itemBean.getPictures().get(0)).url,null);
                holder.pic2.setVisibility(View.INVISIBLE);
                holder.pic3.setVisibility(View.INVISIBLE);
            }else if(itemBean.getPictures().size() == 2){
                holder.pic1.setVisibility(View.VISIBLE);
                holder.pic2.setVisibility(View.VISIBLE);
                imageLoader.displayImage(holder.pic1,((PicBean) itemBean.getPictures().get(0)).url,null);
                imageLoader.displayImage(holder.pic2,((PicBean) itemBean.getPictures().get(1)).url,null);
                holder.pic3.setVisibility(View.INVISIBLE);
            }else if(itemBean.getPictures().size() >= 3){
                holder.pic1.setVisibility(View.VISIBLE);
                holder.pic2.setVisibility(View.VISIBLE);
                holder.pic3.setVisibility(View.VISIBLE);
                imageLoader.displayImage(holder.pic1,((PicBean) itemBean.getPictures().get(0)).url,null);
                imageLoader.displayImage(holder.pic2,((PicBean) itemBean.getPictures().get(1)).url,null);
                imageLoader.displayImage(holder.pic3,((PicBean) itemBean.getPictures().get(2)).url,null);
            }
        }else{
            // A null or empty picture list hides the whole group and its space.
            holder.imagesGroup.setVisibility(View.GONE);
        }
        return convertView;
    }

}
