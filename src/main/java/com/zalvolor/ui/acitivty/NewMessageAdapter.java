/*
 * Binds the activity's messageList to list rows. getCount and getItem read that shared list
 * directly, so after changing it the activity has to call notifyDataSetChanged. getView inflates
 * newmessage_item_view only for rows that are not recycled and caches their views in a
 * NewMessageViewHolder kept as the row's tag. It then fills in the name, title, time, avatar and
 * track preview from the item at that position.
 */
package com.zalvolor.ui.acitivty;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.ui.widgets.TrackItemView;

final class NewMessageAdapter extends BaseAdapter {
    final NewMessageActivity activity;

    public NewMessageAdapter(NewMessageActivity activity) {
        this.activity = activity;
    }

    private NewMessageItem getRecord(int paramInt) {
        return (NewMessageItem) this.activity.messageList.get(paramInt);
    }

    public final int getCount() {
        return this.activity.messageList.size();
    }

    public final Object getItem(int paramInt) {
        return getRecord(paramInt);
    }

    /**
     * The position doubles as the id, so an id follows the row slot, not the message, when the
     * list changes.
     */
    public final long getItemId(int paramInt) {
        return paramInt;
    }

    public final View getView(int paramInt, View convertView, ViewGroup paramViewGroup) {
        NewMessageViewHolder holder;
        // A recycled row reuses the holder from its tag, so each view below is set on every call;
        // otherwise the row would still show another message's data.
        if (convertView == null) {
            holder = new NewMessageViewHolder(this);
            convertView = LayoutInflater.from(this.activity.mContext).inflate(R.layout.newmessage_item_view, null);
            holder.avatarView = ((ImageView) convertView.findViewById(R.id.iv_userimage));
            holder.nameView = ((TextView) convertView.findViewById(R.id.tx_username));
            holder.titleView = ((TextView) convertView.findViewById(R.id.tx_title));
            holder.timeView = ((TextView) convertView.findViewById(R.id.tx_time));
            holder.trackView = ((TrackItemView) convertView.findViewById(R.id.iv_trackItemView));
            convertView.setTag(holder);
        } else {
            holder = (NewMessageViewHolder) convertView.getTag();
        }
        NewMessageItem item = getRecord(paramInt);
        holder.nameView.setText(item.userName);
        // With a subtitle, the title view shows two lines; for example, title A and subtitle B
        // appear as A, a newline, then B.
        if (TextUtils.isEmpty(item.subTitle)) {
            holder.titleView.setText(item.title);
        } else {
            holder.titleView.setText(new StringBuilder(String.valueOf(item.title)).append("\n").append(item.subTitle).toString());
        }
        holder.timeView.setText(item.time);
        // Rows without an avatar URL get the default avatar, which also replaces a recycled row's
        // old image.
        if (!TextUtils.isEmpty(item.avatarUrl)) {
            this.activity.sessionManager.displayImage(holder.avatarView, item.avatarUrl, null);
        } else {
            holder.avatarView.setImageResource(R.drawable.user_default);
        }
        // Without an image, the track preview shows the title text instead, and exactly one of its
        // text and image views is left visible.
        if (TextUtils.isEmpty(item.img)) {
            holder.trackView.getTextView().setText(item.title);
            holder.trackView.getTextView().setVisibility(View.VISIBLE);
            holder.trackView.getImageView().setVisibility(View.GONE);
        } else {
            this.activity.sessionManager.displayImage(holder.trackView.getImageView(), item.img, null);
            holder.trackView.getTextView().setVisibility(View.GONE);
            holder.trackView.getImageView().setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
