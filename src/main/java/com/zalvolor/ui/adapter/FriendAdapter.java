/*
 * Lists synced phone contacts with one button per row, whose label and action depend on each
 * SysncFriend's status. getView binds a row and attaches an InviteClickListener for that friend.
 * The listener shows loading and restarts loader 1 or 2 with loaderCallbacks.
 * FriendLoaderCallbacks then sends the request, changes the friend's status, refreshes this
 * adapter and writes the friend through friendSyncDao. The activity, loaderManager, friends and
 * friendSyncDao are package fields that both helpers read directly.
 */
package com.zalvolor.ui.adapter;

import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.db.DatabaseHelper;
import com.zalvolor.db.FriendSyncDao;
import com.zalvolor.entities.SysncFriend;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

import java.util.LinkedList;

public final class FriendAdapter<T> extends BaseCacheAdapter {

    BaseFragmentActivity activity;
    LinkedList<SysncFriend> friends;
    FriendSyncDao friendSyncDao;
    LoaderManager loaderManager;

    /**
     * All rows share one callbacks object. It holds only the friend of the loader it created last.
     */
    protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new FriendLoaderCallbacks(this);

    public FriendAdapter(BaseFragmentActivity activity,LoaderManager loaderManager,LinkedList<SysncFriend> list) {
        super(activity);
        this.activity = activity;
        this.friends = list;
        this.loaderManager=loaderManager;
        // The DAO works on DatabaseHelper.friendTable, where successful follow and unfollow
        // results are saved.
        friendSyncDao = new FriendSyncDao(activity, DatabaseHelper.friendTable);
    }

    private SysncFriend getFriendAt(int position) {
        return friends.get(position);
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return getFriendAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendViewHolder holder;
        if (convertView == null) {
            holder = new FriendViewHolder(this);
            // The row is inflated without a parent, so the layout params declared on the row's
            // root are not applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.phonefriends_item_view, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_userimage);
            holder.nameView = (TextView) convertView.findViewById(R.id.tx_name);
            holder.phoneNameView = (TextView) convertView.findViewById(R.id.tx_phonename);
            holder.focusButton = (Button) convertView.findViewById(R.id.bt_focus);
            convertView.setTag(holder);
        } else {
            holder = (FriendViewHolder) convertView.getTag();
        }
        SysncFriend fan = getFriendAt(position);

        // 状态 0 或 1：显示邀请按钮
        if (fan.getStatus() == 1 || fan.getStatus() == 0) {
            // For statuses 0 and 1, the row shows the contact name, clears the second line and
            // uses the default avatar. Every field is set again because a recycled row may still
            // carry another status's values.
            holder.nameView.setText(fan.getName());
            holder.focusButton.setText("邀请");
            holder.phoneNameView.setText("");
            holder.iconView.setImageResource(R.drawable.user_default);
            holder.focusButton.setBackgroundResource(R.drawable.ic_item_rectangular_blue_select);


        } else {
            // With no avatar URL, the default image is set explicitly so a recycled row does not
            // keep an earlier avatar.
            if (!TextUtils.isEmpty(fan.getAvatarUrl())) {
                imageLoader.displayImage(holder.iconView, fan.getAvatarUrl(), null);
            } else {
                holder.iconView.setImageResource(R.drawable.user_default);
            }
            // The main line shows getNickname and the contact name moves to the second line. Status
            // 3 means already followed: grey button. Any other status gets a red follow button.
            holder.nameView.setText(fan.getNickname());
            if (!TextUtils.isEmpty(fan.getName())) {
                holder.phoneNameView.setText("手机联系人: " + fan.getName());
            } else {
                holder.phoneNameView.setText("");
            }
            holder.focusButton.setText(fan.getStatus() == 3 ? "已关注" : "关注");
            holder.focusButton.setBackgroundResource(fan.getStatus() == 3?R.drawable.ic_item_rectangular_grey_select:R.drawable.ic_item_rectangular_red_select);


        }
        // A new listener on each bind ties the button to this position's friend. The old listener
        // on a recycled row would still point at its former friend.
        holder.focusButton.setOnClickListener(new InviteClickListener(this,fan));

        return convertView;
    }

}
