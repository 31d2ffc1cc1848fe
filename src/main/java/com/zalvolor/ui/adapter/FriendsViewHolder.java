/*
 * Keeps one friend row's views, looked up once at inflation.
 */
package com.zalvolor.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 好友列表
 * 
 */
final class FriendsViewHolder
{
	TextView nameText, descText, trackText, alphaText;
	ImageView avatar;
}
