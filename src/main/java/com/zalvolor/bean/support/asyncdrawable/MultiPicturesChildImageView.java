/*
 * Image view for one cell of a picture grid; the image loader fills it asynchronously.
 */
package com.zalvolor.bean.support.asyncdrawable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 列表和详情中的一格图片; 图片由图片加载器异步放入.
 */
public class MultiPicturesChildImageView extends ImageView {

	public MultiPicturesChildImageView(Context context) {
		super(context);
	}

	/**
	 * The AttributeSet constructor lets the view be inflated from layout XML.
	 */
	public MultiPicturesChildImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
