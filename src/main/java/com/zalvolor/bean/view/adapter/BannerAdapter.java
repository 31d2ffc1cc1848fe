/*
 * Adapter for a Gallery banner with one ImageView per image URL. Each view is sized to the width
 * and height given at construction and stretched to fill them, and its image is loaded through the
 * supplied loader.
 */
package com.zalvolor.bean.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import a.a.a.c_2;

import java.util.ArrayList;

/**
 * 轮播图的适配器: 每个图片地址一格, 按给定的宽高显示.
 */
public class BannerAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<String> imageUrls;
	private final c_2 imageLoader;
	private final int width;
	private final int height;

	public BannerAdapter(Context context, ArrayList<String> imageUrls, c_2 imageLoader, int width, int height) {
		this.context = context;
		this.imageUrls = imageUrls;
		this.imageLoader = imageLoader;
		this.width = width;
		this.height = height;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
		return imageUrls == null ? 0 : imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		// Layout params and scale type are set only on a new view; a recycled view already has
		// them.
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new Gallery.LayoutParams(width, height));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		// The image for this position is requested on every call, including calls that reuse a
		// view.
		imageLoader.displayImage(imageView, imageUrls.get(position), null);
		return imageView;
	}
}
