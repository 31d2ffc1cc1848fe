/*
 * Fills friend rows from a list of UserBean, reusing each row's views through a FriendsViewHolder
 * stored as the tag. Every bind sets the avatar, the name with a sex icon, the description and the
 * footprint count. Only the myContactsFriends list type groups rows by the first letter PinyinUtil
 * derives from the name, showing a letter header on any row whose letter differs from the previous
 * row's; other types hide the header. Headers therefore appear once per letter only when the list
 * is already ordered by that letter.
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
import com.zalvolor.bean.util.PinyinUtil;
import com.zalvolor.entities.UserBean;
import com.zalvolor.ui.acitivty.list.FriendListType;

import java.util.List;

/**
 * 好友列表适配器
 * 
 */
public final class FriendsListAdapter extends BaseCacheAdapter
{
	private FriendListType listType;
	private Context mContext;
	private List<UserBean> items;

	public FriendsListAdapter(Context context, List<UserBean> users, FriendListType type)
	{
		super(context);
		this.items = users;
		this.mContext = context;
		listType = type;
	}

	private UserBean getUser(int position)
	{
		return items.get(position);
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getUser(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		FriendsViewHolder viewHolder = null;
		if (convertView == null)
		{
			viewHolder = new FriendsViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.friends_item_view, null);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_userimage);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.tx_name);
			viewHolder.alphaText = (TextView) convertView.findViewById(R.id.alpha);
			viewHolder.descText = (TextView) convertView.findViewById(R.id.tx_desc);
			viewHolder.trackText = (TextView) convertView.findViewById(R.id.tx_trck);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (FriendsViewHolder) convertView.getTag();
		}
		final UserBean user = getUser(position);
		// The avatar is loaded only for a non-empty address; otherwise the image view is cleared.
		if (!TextUtils.isEmpty(user.getAvatarUrl()))
		{
			imageLoader.displayImage(viewHolder.avatar, user.getAvatarUrl(), null);
		}
		else
		{
			viewHolder.avatar.setImageDrawable(null);
		}
		viewHolder.nameText.setText(user.getName());
		// Sex "1" puts the male icon to the right of the name; any other value, null
		// included, puts the female icon.
		viewHolder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				"1".equals(user.getSex()) ? R.drawable.ic_person_male_ : R.drawable.ic_person_femal_, 0);
		viewHolder.descText.setText(user.getDescription());
		// %d needs an integer track count; 5 gives "5条足迹".
		viewHolder.trackText.setText(String.format("%d条足迹", user.getTrack()));

		String currentCatalog = "";
		if (listType == FriendListType.myContactsFriends)
		{
			currentCatalog = PinyinUtil.getFirstLetter(user.getName());

			// Row 0 is compared against a single space, so it shows its own letter whenever the
			// helper returns anything else. Example: letters A, A, B give headers on rows 0 and 2
			// only.
			String beforeCatalog = " ";
			if (position - 1 >= 0)
			{
				beforeCatalog = PinyinUtil.getFirstLetter(getUser(position - 1).getName());
			}

			if (!beforeCatalog.equals(currentCatalog))
			{
				viewHolder.alphaText.setVisibility(View.VISIBLE);
				viewHolder.alphaText.setText(currentCatalog);
			}
			else
			{
				viewHolder.alphaText.setVisibility(View.GONE);
			}
		}
		else
		{
			viewHolder.alphaText.setVisibility(View.GONE);
		}

		return convertView;
	}

}
