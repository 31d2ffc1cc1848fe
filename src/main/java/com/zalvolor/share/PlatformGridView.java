/*
 * Share panel that shows one page of platforms at a time from PlatformPagerAdapter, with a row of
 * dots below it, one per page. Both kinds of click reach onClick and are told apart by their tag.
 * An Integer tag switches the page; a Platform tag closes the dialog and shares the entity to that
 * platform.
 */
package com.zalvolor.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;

import com.zalvolor.domain.share.SocialShareEntity;

import java.util.HashMap;
import java.util.List;

/**
 * 分享平台选择: 按页显示平台, 页下的圆点切换页; 点平台即分享到该平台.
 */
final class PlatformGridView extends LinearLayout implements View.OnClickListener {

	Platform[] platforms;

	HashMap<String, String> hiddenPlatforms;

	List<Object> customerLogos;

	/**
	 * Package-private, so the adapter, which is handed this view, can read these fields.
	 */
	int PAGE_SIZE = 9;

	int rows = 3;

	ImageView[] pointViews;

	Bitmap grayPointBitmap;

	Bitmap whitePointBitmap;

	private final SocialShareEntity entity;

	private final Dialog dialog;

	private final PlatformPagerAdapter adapter;

	private final FrameLayout pageContainer;

	private int currentPage;

	PlatformGridView(Context context, SocialShareEntity entity, Dialog dialog) {
		super(context);
		this.entity = entity;
		this.dialog = dialog;
		setOrientation(VERTICAL);
		platforms = ShareHost.getPlatforms(context);
		grayPointBitmap = pointBitmap(Color.GRAY);
		whitePointBitmap = pointBitmap(Color.WHITE);
		adapter = new PlatformPagerAdapter(this);
		pageContainer = new FrameLayout(context);
		addView(pageContainer);
		LinearLayout points = new LinearLayout(context);
		points.setBackgroundColor(Color.DKGRAY);
		addView(points);
		// One dot per adapter page; with zero pages no dot is added and no page is shown.
		pointViews = new ImageView[adapter.getCount()];
		for (int i = 0; i < pointViews.length; i++) {
			pointViews[i] = new ImageView(context);
			pointViews[i].setTag(i);
			pointViews[i].setOnClickListener(this);
			pointViews[i].setPadding(8, 8, 8, 8);
			points.addView(pointViews[i]);
		}
		if (pointViews.length > 0) {
			showPage(0);
		}
	}

	private static Bitmap pointBitmap(int color) {
		Bitmap bitmap = Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	private void showPage(int page) {
		pageContainer.removeAllViews();
		pageContainer.addView(adapter.getView(page, pageContainer));
		// The adapter gets the new page and the previous one before currentPage is updated; on the
		// first call both are 0.
		adapter.onScreenChange(page, currentPage);
		currentPage = page;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof Integer) {
			showPage((Integer) v.getTag());
		} else if (v.getTag() instanceof Platform) {
			// The dialog closes before sharing starts; views with any other tag do nothing.
			dialog.dismiss();
			ShareUtil.shareEntity(((Platform) v.getTag()).getName(), entity, getContext(), false, ShareUtil.handler);
		}
	}
}
