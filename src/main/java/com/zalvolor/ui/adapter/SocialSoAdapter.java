/*
 * Binds social groups to rows that show the first picture, a description, topic and member counts,
 * the group name and a background colour picked from the group id. Each row is built from
 * social_so_item_layout, and its views are kept in a SocialSoViewHolder. A null list yields zero
 * rows.
 */
package com.zalvolor.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.entities.PicBean;
import com.zalvolor.entities.SocialSoItemBean;

import java.util.List;

/**
 * Extends BaseCacheAdapter, whose imageLoader loads the group picture.
 */
public final class SocialSoAdapter extends BaseCacheAdapter {
    private List<SocialSoItemBean> socialItems;
    private LayoutInflater inflater;
    private ListView listView;
    Context mContext;
    int[] colors = { 0x0f67ba, 0xfab454, 0xbaacfe, 0x7cd7cb };

    public SocialSoAdapter(Context context, List<SocialSoItemBean> socialItems, ListView listView) {
        super(context);
        this.socialItems = socialItems;
        inflater = LayoutInflater.from(context);
        this.listView = listView;
        this.mContext = context;
    }

    @Override
    public final int getCount() {
        return socialItems != null ? socialItems.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return socialItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        SocialSoViewHolder viewHolder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.social_so_item_layout, parent, false);
            viewHolder = new SocialSoViewHolder();
            viewHolder.picImage = (MultiPicturesChildImageView) convertView.findViewById(R.id.iv_img);
            viewHolder.descriptionText = (TextView) convertView.findViewById(R.id.socialso_tx_des);
            viewHolder.topicText = (TextView) convertView.findViewById(R.id.socialso_tx_huati);
            viewHolder.numberText = (TextView) convertView.findViewById(R.id.socialso_tx_num);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.socialso_tx_title);
            viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ly_content);
            convertView.setTag(2130837916 + getItemViewType(position), viewHolder);
        } else {
            viewHolder = (SocialSoViewHolder) convertView.getTag();
        }
        // The item is read directly at position, so position must lie within the list.
        SocialSoItemBean socialItem = socialItems.get(position);
        List<PicBean> pics = socialItem.getPics();
        // Only the first picture is loaded, and only when its thumbUrl is non-empty. Otherwise, and
        // for an empty or null list, the default image is shown.
        if (pics != null && pics.size() > 0) {
            // Only the first picture's thumbUrl decides whether to load, but the image loaded is
            // that picture's url.
            if (!TextUtils.isEmpty(pics.get(0).thumbUrl)) {
                imageLoader.loadImage(viewHolder.picImage, pics.get(0).url, null);
            } else {
                viewHolder.picImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.defalut_image));
            }
        } else {
            viewHolder.picImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.defalut_image));
        }
        // Every text is set on each bind, so a recycled row does not keep a previous group's text.
        viewHolder.descriptionText.setText(socialItem.getGroupDesc());
        // Labels prefix the counts, so a group with 12 topics reads 话题: 12.
        viewHolder.topicText.setText("话题: " + socialItem.getTopicCount());
        viewHolder.numberText.setText("圈友: " + socialItem.getMemberCount());
        viewHolder.titleText.setText(socialItem.getGroupName());
        // The id is parsed as an integer, so a non-numeric id throws NumberFormatException. Ids 1
        // to 4 each get their own colour, and any other id, say 7, falls to default and gets the
        // same colour as id 4.
        switch (Integer.valueOf(socialItem.getId())) {
        case 1:
            viewHolder.contentLayout.setBackgroundColor(Color.parseColor("#f67ba0"));
            break;
        case 2:
            viewHolder.contentLayout.setBackgroundColor(Color.parseColor("#fab454"));
            break;
        case 3:
            viewHolder.contentLayout.setBackgroundColor(Color.parseColor("#baacfe"));
            break;
        case 4:
            viewHolder.contentLayout.setBackgroundColor(Color.parseColor("#7cd7cb"));
            break;
        default:
            viewHolder.contentLayout.setBackgroundColor(Color.parseColor("#7cd7cb"));
            break;
        }

        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }
}
