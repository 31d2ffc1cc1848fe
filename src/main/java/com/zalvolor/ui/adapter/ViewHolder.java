/*
 * Holds a row's view references. They are found once at inflation and stored as the row's tag, so
 * EverydayListAdapter can rebind recycled rows without repeated lookups.
 */
package com.zalvolor.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;

final class ViewHolder {
	MultiPicturesChildImageView image;
	TextView title;
	TextView content;
	TextView likeCountView;
	TextView category;
	TextView likeView;
	// 时间分类显示区域
	TextView dayTimeView;
	LinearLayout specialLayout;
	LinearLayout commonLayout;
	// 专题文件栏
	TextView specialName;
	TextView specialContent;
	MultiPicturesChildImageView specialImage;
	ImageView specialIcon;
}
