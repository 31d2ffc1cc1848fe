/*
 * Holds the child views of one brand feed row, so BrandDynamicAdapter can rebind a recycled row
 * without looking them up again; the adapter fills every field right after construction.
 */
package com.zalvolor.ui.acitivty.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class BrandDynamicHolder
{
	final BrandDynamicAdapter owner;
	
	LinearLayout goodsLayout;
	
	LinearLayout storeLayout;
	
	TextView descText;
	
	TextView nameText;
	
	TextView timeText;
	
	ImageView storeImage;

	ImageView image1;

	ImageView image2;
	
	ImageView image3;
	
	private BrandDynamicHolder(BrandDynamicAdapter brandDynamicAdapter)
	{
		owner = brandDynamicAdapter;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	BrandDynamicHolder(BrandDynamicAdapter brandDynamicAdapter, byte unused)
	{
		this(brandDynamicAdapter);
	}
}
