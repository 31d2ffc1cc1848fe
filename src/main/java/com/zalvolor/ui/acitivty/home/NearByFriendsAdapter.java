/*
 * Binds the activity's nearby-friends result to list rows. The adapter keeps no copy: count and
 * items read activity.friendsResult.data on every call. The handler that fills or clears that list
 * therefore decides what is shown, and friendsResult and its data must be non-null whenever the
 * list asks for rows.
 */
package com.zalvolor.ui.acitivty.home;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.domain.http.service.HttpResultNearFriendDomain;

final class NearByFriendsAdapter extends BaseAdapter {

	NearByFriendsAdapter(NearByFriendsActivity activity) {
		this.activity = activity;
	}

	final NearByFriendsActivity activity;

	/**
	 * The index must be below getCount(), because it reads straight from the activity's current
	 * list.
	 */
	private HttpResultNearFriendDomain.UserDomain getUser(int index) {
		return activity.friendsResult.data.get(index);
	}

	@Override
	public final int getCount() {
		return activity.friendsResult.data.size();
	}

	@Override
	public final Object getItem(int position) {
		return getUser(position);
	}

	@Override
	public final long getItemId(int item) {
		return item;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder holder;
		// The first use of a row inflates it and caches its views in a FriendViewHolder; recycled
		// rows take the holder back from the tag.
		if (convertView == null) {
			holder = new FriendViewHolder(this);
			convertView = LayoutInflater.from(activity.mContext)
					.inflate(R.layout.friends_item_view, null);
			holder.avatarView = ((ImageView) convertView
					.findViewById(R.id.iv_userimage));
			holder.nameView = ((TextView) convertView
					.findViewById(R.id.tx_name));
			holder.alphaView = ((TextView) convertView
					.findViewById(R.id.alpha));
			holder.descView = ((TextView) convertView
					.findViewById(R.id.tx_desc));
			holder.trackView = ((TextView) convertView
					.findViewById(R.id.tx_trck));
			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}
		int resSex, textColor;
		HttpResultNearFriendDomain.UserDomain user = holder.adapter
				.getUser(position);
		if (!TextUtils.isEmpty(user.img))
		{
			holder.adapter.activity.sessionManager.displayImage(
					holder.avatarView, user.img, null);
		} else {
			// Clearing the avatar keeps a recycled row from showing the previous user's picture.
			holder.avatarView.setImageDrawable(null);
		}
		holder.nameView.setText(user.name);
		// Sex "1" picks the male icon; any other value, including null, picks the female one.
		resSex = "1".equals(user.sex) ? R.drawable.ic_person_male_ : R.drawable.ic_person_femal_;
		// A resource id of 0 means no drawable, so only the right-hand sex icon is set.
		textColor = 0;
		holder.nameView.setCompoundDrawablesWithIntrinsicBounds(textColor,
				textColor, resSex, textColor);
		holder.descView.setText(user.desc);
		// An empty or "0" count clears the track text.
		if (!TextUtils.isEmpty(user.newsfeedcount)
				&& !"0".equals(user.newsfeedcount)) {
			// For example, a count of "3" shows as "3" followed by the fixed suffix.
			holder.trackView.setText(new StringBuilder(String
					.valueOf(user.newsfeedcount)).append("条足迹").toString());
		} else {
			holder.trackView.setText("");
		}
		return convertView;
		
	}

}
