/*
 * Holds the views of one two-goods row. Fields without a suffix belong to the left good and those
 * ending in 1 to the right, and layout is the container GoodsPairAdapter hides when a row has no
 * second good.
 */
package com.zalvolor.ui.acitivty.list;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;

final class GoodsPairHolder
{
	final GoodsPairAdapter owner;
	
	MultiPicturesChildImageView image;

	MultiPicturesChildImageView image1;
	
	TextView originText;

	TextView originText1;
	LinearLayout layout;
	
	TextView priceText;

	TextView priceText1;
	
	TextView titleText1;

	TextView tvTitle;
	
	private GoodsPairHolder(GoodsPairAdapter goodsPairAdapter)
	{
		owner = goodsPairAdapter;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	GoodsPairHolder(GoodsPairAdapter goodsPairAdapter, byte unused)
	{
		this(goodsPairAdapter);
	}
}
