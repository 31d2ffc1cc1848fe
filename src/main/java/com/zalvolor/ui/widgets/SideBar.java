/*
 * Vertical index strip of 27 rows ('#' then A to Z) that jumps a ListView to the section of the
 * touched letter and highlights the section the list is showing. A touch maps its y to a row and
 * shows that letter in hintView. It then asks the list's SectionIndexer for the section's first
 * position and selects it, offset by the header count. Lifting the finger hides the hint and
 * clears the highlight. selectSection goes the other way, turning a list position into the
 * highlighted row, but it is ignored while a finger is down. setListView and setTextView must be
 * called before the first touch or selectSection, since both fields are dereferenced without
 * checks.
 */
package com.zalvolor.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * 按字母索引定位ListView的侧边栏
 */


public class SideBar extends View {
	/**
	 * '#' plus A to Z, 27 rows; onDraw and onTouchEvent both divide the view height by this
	 * length.
	 */
	private char[] letters;
	private Context mContext;
	public TextView hintView;
	private int screenWidth;
	private int screenHeight;
	private float density;
	/**
	 * Row highlighted by onDraw; -1 after a touch ends highlights none.
	 */
	private int index;
	private int itemHeight;
	
	public ListView listView;
	/**
	 * Cached after the first lookup, so an adapter swapped in later is not seen unless
	 * setSectionIndexter is called.
	 */
	private SectionIndexer sectionIndexer = null;
	/**
	 * True from a DOWN or MOVE until the next other action; it stops selectSection from moving the
	 * highlight under the finger.
	 */
	private boolean touching = false;

	public SideBar(Context context) {
		super(context);
		this.mContext = context;
		init();
	}
	
	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}
	
	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}
	
	/**
	 * 初始化显示
	 */
	private void init(){
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		density = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		itemHeight = (screenHeight - (int) (density/density + 0.5f))/29;
		letters = new char[] { '#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
				'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U',
				'V', 'W', 'X', 'Y', 'Z' };
	}

	
	/**
	 * 根据列表位置选中对应的分组
	 * @param position 列表中的位置
	 */
	public final void selectSection(int position) {
		if (!touching) {
			if (sectionIndexer == null) {
				ListAdapter adapter;
				// With header views the list's adapter is a HeaderViewListAdapter, so the real
				// adapter is unwrapped; either way it must implement SectionIndexer or the cast
				// fails.
				if (listView.getHeaderViewsCount() > 0) {
					adapter = ((HeaderViewListAdapter) listView.getAdapter())
							.getWrappedAdapter();
				} else {
					adapter = (ListAdapter) listView.getAdapter();
				}
				sectionIndexer = (SectionIndexer) adapter;
			}
			// The section number is used directly as the row index in onDraw, so section 3
			// highlights 'C'.
			index = sectionIndexer.getSectionForPosition(position);
			invalidate();
		}
	}

	/**
	 * 绘制自己
	 * @param canvas 绘制环境
	 */
	protected void onDraw(Canvas canvas) {
		long start = System.currentTimeMillis();
		Paint paint = new Paint();
		int height = getHeight();
		int width = getWidth();
		// With a 540 px view each row is 20 px and text is 16 px, and row i has its baseline at 20
		// * (i + 1), e.g. 80 for 'C'.
		int singleHeight = height / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(0xff595C61);
			paint.setAntiAlias(true);
			paint.setTextSize(singleHeight - 4);
			paint.setTypeface(Typeface.create(Typeface.SANS_SERIF,
					Typeface.NORMAL));
			if (i == index) {
				paint.setColor(0xff2068E3);
				paint.setFakeBoldText(true);
			}
			// Centres each letter horizontally by its measured width.
			float x = width / 2 - paint.measureText(String.valueOf(letters[i]))
					/ 2;
			float y = singleHeight * i + singleHeight;
			canvas.drawText(String.valueOf(letters[i]), x, y, paint);
			// reset clears the highlight colour and fake bold before the next row re-applies the
			// defaults.
			paint.reset();
		}
		super.onDraw(canvas);
		System.out.println("draw time：" + (System.currentTimeMillis() - start));
	}

	
	/**
	 * 是否touch了某一个sidebar的条目
	 * @param event 点击事件
	 * @return 一定会返回true
	 */
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		super.onTouchEvent(event);
		// Maps touch y to a letter row using the view-based row height from onDraw, clamped to 0..26.
		itemHeight = Math.max(1, getHeight() / letters.length);
		// Example: height 540 gives itemHeight 20, so y = 95 selects row 4, 'D'.
		int pos = (int) event.getY() / itemHeight;
		if (pos >= letters.length) {
			pos = letters.length - 1;
		} else if (pos < 0) {
			pos = 0;
		}
		if (action == MotionEvent.ACTION_DOWN
				|| action == MotionEvent.ACTION_MOVE) {
			touching = true;
			hintView.setVisibility(View.VISIBLE);
			hintView.setText("" + letters[pos]);
			if (sectionIndexer == null) {
				ListAdapter adapter;
				if (listView.getHeaderViewsCount() > 0) {
					adapter = ((HeaderViewListAdapter) listView.getAdapter())
							.getWrappedAdapter();
				} else {
					adapter = (ListAdapter) listView.getAdapter();
				}
				sectionIndexer = (SectionIndexer) adapter;
			}
			// The section passed is the letter's character code (68 for 'D'), not the row index.
			int section = letters[pos];
			int position = sectionIndexer.getPositionForSection(section);
			// With no position for that letter the list and highlight are left as they are, though
			// the hint still shows the letter.
			if (position == -1) {
				return true;
			}
			// Header views sit before adapter position 0, so the header count is added.
			listView.setSelection(position + listView.getHeaderViewsCount());
			index = pos;
			invalidate();
		} else {
			touching = false;
			hintView.setVisibility(View.INVISIBLE);
			// Resource id 0 removes any background.
			setBackgroundResource(0);
			index = -1;
		}
		return true;
	}
	
	
	public void setViewHeight(int height) {
	}

	/**
	 *设置需要显示的listView
	 * @param listView 绑定的listView
	 */
	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/**
	 *设置需要显示的listView的分割Adapter
	 * @param sectionIndexer 从一个view中得到的Adapter
	 */
	public void setSectionIndexter(SectionIndexer sectionIndexer) {
		this.sectionIndexer = sectionIndexer;
	}
	
	public void setTextView(TextView t){
		this.hintView = t;
	}

}
