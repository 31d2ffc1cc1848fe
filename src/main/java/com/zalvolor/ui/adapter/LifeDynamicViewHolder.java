/*
 * Holds one post row's views: the avatar, the time, name and content texts, three picture slots
 * and their group.
 */
package com.zalvolor.ui.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.ui.widgets.ImageViewBorder;

/**
 * 生活圈动态
 * 
 */
final class LifeDynamicViewHolder
{

	ImageViewBorder avatar;
	TextView timeText;
	TextView nameText;
	TextView contentText;

	MultiPicturesChildImageView pic1, pic2, pic3;

	LinearLayout imagesGroup;

}
