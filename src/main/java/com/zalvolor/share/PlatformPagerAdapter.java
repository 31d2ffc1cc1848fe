/*
 * Turns the grid view's platforms, minus any whose name is a key in hiddenPlatforms, plus its
 * custom logos, into pages of PAGE_SIZE items. Each page is built only when the pager first asks
 * for it. The constructor fixes the item list and the page count. getView builds one slot of the
 * pages array and keeps it for later calls. onScreenChange repaints the indicator dots. The line
 * count is taken from page 0 and reused for every later page.
 */
package com.zalvolor.share;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import m.framework.ui.widget.viewpager.ViewPagerAdapter;

/**
 * <p>平台展示适配器</p>
 */

final class PlatformPagerAdapter extends ViewPagerAdapter {

	private PlatformPage[] pages;
	private List<Object> items;
	PlatformGridView gridView;
	View.OnClickListener clickListener;
	private int lines;	// 行数
	
	public PlatformPagerAdapter(PlatformGridView gridView) {
		Platform[] displays = gridView.platforms;
		@SuppressWarnings("unchecked")
		HashMap<String, String> hiddens = gridView.hiddenPlatforms;
		this.gridView = gridView;
		this.items = new ArrayList<Object>();
		if (displays != null) {
			if (hiddens != null && hiddens.size() > 0) {
				ArrayList<Platform> filteredPlatform = new ArrayList<Platform>();
				for (int i = 0, len = displays.length; i < len; i++) {
					Platform p = displays[i];
					if (!hiddens.containsKey(p.getName())) {
						filteredPlatform.add(p);
					}
				}
				// The filtered list is copied into an exact-size array so that only visible
				// platforms are added. When hiddenPlatforms is null or empty, the original array
				// is used unchanged.
				displays = new Platform[filteredPlatform.size()];
				for (int i = 0; i < displays.length; i++) {
					displays[i] = filteredPlatform.get(i);
				}
			}
			items.addAll(Arrays.asList(displays));
		}
		if (gridView.customerLogos != null) {
			items.addAll(gridView.customerLogos);
		}
		clickListener = gridView;
		
		pages = null;
		if (items != null) {
			int totalCount = items.size();
			int allPageCount = totalCount / gridView.PAGE_SIZE;
			// Rounds the division up: 23 items with a PAGE_SIZE of 9 make 2 full pages plus 1
			// partial page, so 3 pages.
			allPageCount = totalCount % gridView.PAGE_SIZE > 0 ? allPageCount + 1 : allPageCount;
			pages = new PlatformPage[allPageCount];
		}
	}
	
	public final int getCount() {
		return pages == null ? 0 : pages.length;
	}
	
	public final View getView(int position, ViewGroup parent) {
		if (pages[position] == null) {
			int startIndex = gridView.PAGE_SIZE * position;
			int count = items == null ? 0 : items.size();
			// endIndex is a count, not an index, and the last page holds only the remainder. With
			// 23 items and PAGE_SIZE 9, page 2 starts at 18 and holds 5 items.
			int endIndex = startIndex + gridView.PAGE_SIZE > count ? count - startIndex : gridView.PAGE_SIZE;
			Object[] pageItems = new Object[endIndex];
			for (int i = 0; i < pageItems.length; i++) {
				pageItems[i] = items.get(startIndex + i);
			}
			// lines is computed only for page 0 and kept in the field, so later, shorter pages
			// reuse the first page's line count. This expects page 0 to be built first; until then
			// lines is 0.
			if (position == 0) {
				lines = pageItems.length / gridView.rows;
				lines += pageItems.length % gridView.rows > 0 ? 1 : 0;
			}
			pages[position] = new PlatformPage(this);
			pages[position].setData(lines, pageItems);
		}
		return pages[position];
	}

	/** 重写父类onScreenChange方法，屏幕滚动至某一项时，更新底部指示点状图片 */
	@Override
	public final void onScreenChange(int currentScreen, int lastScreen) {
		ImageView[] pointViews = gridView.pointViews;
		for (int i = 0; i < pointViews.length; i++) {
			pointViews[i].setImageBitmap(gridView.grayPointBitmap);
		}
		// Every dot is first reset to gray, so only the current screen's dot ends up white.
		pointViews[currentScreen].setImageBitmap(gridView.whitePointBitmap);
	}
	
}
