/*
 * Swipe-through viewer for network images. onCreate reads the PicBean list and starting index from
 * the Bundle, builds a ViewPager and adds it to gallery_root, with this object as both its adapter
 * and its page listener. Each page change reports a "current/total" Album title to the activity,
 * and tapping an image toggles the title bar.
 */
package com.zalvolor.bean.gallery;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.gallerylibs.data.Album;
import com.zalvolor.R;
import com.zalvolor.entities.PicBean;

import java.util.ArrayList;

import lib.image.loader.AppSession;

/**
 * 按页浏览一组网络图片: data{data=ArrayList&lt;PicBean&gt;, index}; 点图片显示或隐藏标题栏;
 * 相册名是当前页 "第几张/共几张".
 */
public class AlbumState extends PagerAdapter implements View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Set in onCreate; all the callbacks below rely on it.
	 */
	private AbstractGalleryActivity activity;

	/**
	 * Stays empty when the Bundle holds no list, so getCount gives 0.
	 */
	private ArrayList<PicBean> photos = new ArrayList<PicBean>();

	/**
	 * Starts as true to match a title bar that is shown at first; each tap flips it.
	 */
	private boolean titleBarVisible = true;

	void onCreate(AbstractGalleryActivity activity, Bundle data) {
		this.activity = activity;
		int index = 0;
		if (data != null) {
			ArrayList<PicBean> list = data.getParcelableArrayList("data");
			if (list != null) {
				photos = list;
			}
			// getInt gives 0 when "index" is absent, so the viewer opens on the first image.
			index = data.getInt("index");
		}
		ViewPager pager = new ViewPager(activity);
		pager.setAdapter(this);
		// The current item is set after setAdapter so that the index is within the adapter's
		// range.
		pager.setCurrentItem(index);
		// The listener is attached after setCurrentItem, so the starting page is not reported
		// through it.
		pager.setOnPageChangeListener(this);
		((ViewGroup) activity.findViewById(R.id.gallery_root)).addView(pager);
		// This manual call sets the first title. For example, index 2 of 5 images gives "3/5".
		onPageSelected(index);
	}

	@Override
	public void onPageSelected(int position) {
		// position is zero-based; adding 1 gives the number shown to the user.
		activity.onAlbumChanged(new Album((position + 1) + "/" + photos.size()));
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A bare ImageView is created per page. Its click toggles the bars.
		ImageView image = new ImageView(activity);
		image.setOnClickListener(this);
		// The image is loaded asynchronously from the PicBean url, so the view may be empty at
		// first.
		AppSession.getInstance(activity).load(image, photos.get(position).url, null);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Views are not reused; the pager drops a view once its page leaves the kept range.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself, so identity comparison is enough here.
		return view == object;
	}

	@Override
	public void onClick(View v) {
		// This state is kept locally and does not read the activity's actual bar visibility.
		titleBarVisible = !titleBarVisible;
		activity.setTitleBarVisible(titleBarVisible);
	}
}
