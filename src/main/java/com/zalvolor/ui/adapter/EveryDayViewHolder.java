/*
 * Holds references to the child views of an everyday list row and is stored as the row's tag, so
 * later binding skips findViewById. EveryDayAdapter2 fills the six public fields for its head rows
 * and reads them back through getTag.
 */
package com.zalvolor.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;

public final class EveryDayViewHolder {
	public MultiPicturesChildImageView ivImg;
	public TextView tvTitle;
	public TextView tvDescription;
	public TextView tvNum;
	public TextView tvSpecial;
	public TextView tvTime;

	ImageView categoryIcon, likeIcon;
	TextView categoryText, timeText, dayTimeText, desText, categoryClassifyEverydayText, categoryClassifyText, bookAuthorText, bookScoreText,
			typeNameText, typeTitleText, typeContentText, likeNumText, publishTimeText, publishAuthorText;
	RelativeLayout descRelativeLayout, bookDesLayout;
	LinearLayout categoryLayout, categoryClassifyLayout, descLayout;

	MultiPicturesChildImageView picView;
}
