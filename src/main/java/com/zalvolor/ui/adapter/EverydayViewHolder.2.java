package com.zalvolor.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;

/**
 * 每日一图
 */
final class EverydayViewHolder
{
	/**
	 * Views of one daily item, looked up once per inflated row and kept as the row's tag, so
	 * getView fills them without searching again.
	 */
	ImageView categoryIcon, likeIcon;
	TextView categoryText, timeText, dayTimeText, desText, categoryClassifyEverydayText, categoryClassifyText, bookAuthorText, bookScoreText,
			typeNameText, typeTitleText, typeContentText, likeNumText, publishTimeText, publishAuthorText;
	RelativeLayout descRelativeLayout, bookDesLayout;
	LinearLayout categoryLayout, categoryClassifyLayout, descLayout;

	MultiPicturesChildImageView picView;
}
