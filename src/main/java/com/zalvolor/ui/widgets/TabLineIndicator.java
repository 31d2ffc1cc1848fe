/*
 * Shows a horizontally scrolling row of text tabs built from a list of maps, highlights one
 * selected tab and keeps it scrolled into view. setItems rebuilds the tab views inside one
 * container and then calls setCurrentItem, which marks the selection, recolors every tab and posts
 * a scroll runnable for the chosen tab. That runnable is kept in pendingScroll, so a later
 * selection can replace it, detaching can cancel it and attaching can re-post it. Sub mode changes
 * tab colors and layout params, and enableSubMode must be called before setItems to affect the
 * tabs it builds.
 */
package com.zalvolor.ui.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class TabLineIndicator extends HorizontalScrollView {
	    
	    /**
	     * Title used for an item whose map has no "name" entry.
	     */
	    private static final CharSequence EMPTY_TEXT = "";
	    ArrayList<HashMap<String, String>> items;
	    private final DividerLinearLayout tabContainer;
	    /**
	     * A single listener instance is shared by every tab view.
	     */
	    private final View.OnClickListener tabClickListener = new TabClickListener(this);
	    /**
	     * Index of the selected tab; setItems clamps it to the last tab, so an empty list leaves
	     * it at -1.
	     */
	    int currentIndex;
	    /**
	     * Runnable for the selected tab that is queued or waiting for attach; clearPendingScroll
	     * sets it back to null.
	     */
	    Runnable pendingScroll;
	    /**
	     * Set in onMeasure: 60% of the measured width with three or more tabs, half of it with
	     * two, otherwise -1; e.g. width 1000 gives 600 or 500.
	     */
	    int tabWidth;
	    /**
	     * Intrinsic height of the container's background, or 0 when it has none.
	     */
	    int height = 0;
	    /**
	     * Read both when setItems builds tabs and when setCurrentItem recolors them.
	     */
	    private boolean subMode= false;
	    OnTabSelectedListener tabReselectedListener;
	    
	    public TabLineIndicator(Context paramContext)
	    {
	      this(paramContext, null);
	    }

	    public TabLineIndicator(Context context, AttributeSet attributeset) {
	        super(context, attributeset);
	        setHorizontalScrollBarEnabled(false);
	        tabContainer = new DividerLinearLayout(context);
	        // Gravity value 17 is Gravity.CENTER.
	        tabContainer.setGravity(17);
	        Drawable drawable = tabContainer.getBackground();
	        if(drawable != null)
	            height = drawable.getIntrinsicHeight();
	        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT: the container grows with its tabs so
	        // this view can scroll horizontally, and it fills the height.
	        addView(tabContainer, new android.view.ViewGroup.LayoutParams(-2, -1));
	    }

	    static void clearPendingScroll(TabLineIndicator indicator) {
	        indicator.pendingScroll = null;
	    }
 
	    /**
	     * Expects a non-null list; each map's "name" value becomes a tab title in list order, and
	     * the tab's position is stored as its index. Old tabs are removed first, so calling this
	     * again fully replaces the row.
	     */
	    public final void setItems(final ArrayList<HashMap<String, String>> items) {
	    	this.tabContainer.removeAllViews();
	        this.items = items;
	        int j = this.items.size();
	        for (int i = 0; i < j; ++i) {
	        	HashMap<String, String> map=this.items.get(i);
	        	String itemname=map.get("name");
	            CharSequence title =itemname==null ? TabLineIndicator.EMPTY_TEXT:itemname;
	            final TabView tabView =new TabView(TabLineIndicator.this,getContext());
	            tabView.mIndex = i;
	            tabView.setFocusable(true);
	            tabView.setOnClickListener(TabLineIndicator.this.tabClickListener);
	            tabView.setText(title);
	            tabView.setPadding(20, 5, 20, 0);
	            tabView.setTextSize(16);
	            if(subMode){
	            	tabView.setTextColor(ResourceUtil.getColorStateList(R.color.white));
	            }else{
	            	tabView.setTextColor(ResourceUtil.getColorStateList(R.color.black));
	            }
	            tabView.setGravity(17);
	            tabView.setTypeface(Typeface.MONOSPACE);
	            if(subMode){
	            	// Sub mode gives each tab a fixed background and a 1 px right margin; weight 1
	            	// shares any spare width equally among tabs when the container is stretched.
	            	tabView.setBackgroundColor(getResources().getColor(R.color.sub_in));
	            	// Item LayoutParams
	                LinearLayout.LayoutParams tabLL=new LinearLayout.LayoutParams(-2, (int)getResources().getDimension(R.dimen.sub_indicator_height), 1);
	           	    tabLL.setMargins(0, 0, 1, 0);
	           	    tabLL.gravity=Gravity.CENTER_VERTICAL;
	           	    tabContainer.addView(tabView, tabLL);
	            }else{
	                // Normal mode tabs sit at the bottom of the row with no margin.
	                LinearLayout.LayoutParams tabLL=new LinearLayout.LayoutParams(-2, (int)getResources().getDimension(R.dimen.indicator_height), 1);
	           	    tabLL.gravity=Gravity.BOTTOM;
	           	    tabContainer.addView(tabView, tabLL);
	            }
	        }
	        // Keeps the old selection when possible: index 4 with a new list of 3 items becomes 2,
	        // and an empty list gives -1, which selects no tab.
	        if (this.currentIndex >= j) {
	            this.currentIndex = (j - 1);
	        }
	        setCurrentItem(this.currentIndex);
	        requestLayout();
	    }
	    
	    public final void enableSubMode() {
	        subMode=true;
	    }
	    
	    @Override
	    public void onAttachedToWindow()
	    {
	      super.onAttachedToWindow();
	      // Detaching removed the runnable from the queue, so it is posted again here.
	      if (this.pendingScroll != null) {
	        post(this.pendingScroll);
	      }
	    }

	    @Override
	    public void onDetachedFromWindow()
	    {
	      super.onDetachedFromWindow();
	      // Keeps the scroll from running while the view is off the window.
	      if (this.pendingScroll != null)
	        removeCallbacks(this.pendingScroll);
	    }

	    @Override
	    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	    {
	      int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
	      // Fill viewport only for an exact width, so the container is stretched to this view's
	      // width and the weighted tabs spread out.
	      boolean isFillMode = widthMode == View.MeasureSpec.EXACTLY;
	      setFillViewport(isFillMode);
	      int childCount =tabContainer.getChildCount();
	      if ((childCount > 1) && ((widthMode == View.MeasureSpec.EXACTLY) || (widthMode == View.MeasureSpec.AT_MOST)))
	      {
	        if (childCount > 2)
	          this.tabWidth = ((int)(0.6F * View.MeasureSpec.getSize(widthMeasureSpec)));
	        else
	          this.tabWidth = (View.MeasureSpec.getSize(widthMeasureSpec) / 2);
	      }
	      else this.tabWidth = -1;

	      // When an exact width changes between passes, the selection is reapplied so a scroll
	      // runnable is posted for the new geometry.
	      int oldWidth = getMeasuredWidth();
	      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	      int newWidth = getMeasuredWidth();

	      if ((isFillMode) && (oldWidth != newWidth))
	        setCurrentItem(this.currentIndex);
	    }

	    /**
	     * Does nothing before setItems. The index is stored even if no tab has it; in that case
	     * every tab loses its selected flag, colors stay as they were and no scroll is posted.
	     */
	    public void setCurrentItem(int index) {
	        if (items!=null){
	        	currentIndex=index;
	            for (int i=0,c=tabContainer.getChildCount(); i < c; ++i) {
	                View tabview =tabContainer.getChildAt(i);
	                final boolean isSelected = i==index;
	                tabview.setSelected(isSelected);
	                if (isSelected) {
	                    final View tabview1 =tabContainer.getChildAt(index);
	                    // Cancels the earlier tab's scroll so only the latest selection runs.
	                    if (pendingScroll != null) {
	                        removeCallbacks(pendingScroll);
	                    }
	                    pendingScroll =new TabScrollRunnable(this, tabview1);
	                    // Recolor pass: the selected tab gets red text, or in sub mode a highlight
	                    // background; every other tab goes back to black text or the sub_in
	                    // background.
	                    for (int j=0,l=tabContainer.getChildCount(); j<l; ++j){
		                    if(index==j){
		                    	if(subMode){
		                    		((TextView)tabview1).setBackgroundColor(getResources().getColor(R.color.sub_cat_col_onclk));
		                    	}else{
		                    		((TextView)tabview1).setTextColor(ResourceUtil.getColorStateList(R.color.red));
		                    	}
		                    }else{
		                    	if(subMode){
		                        	((TextView)tabContainer.getChildAt(j)).setBackgroundColor(getResources().getColor(R.color.sub_in));
		                    	}else{
		                    		((TextView)tabContainer.getChildAt(j)).setTextColor(ResourceUtil.getColorStateList(R.color.black));
		                    	}
		                    }
	                    }
	                    post(pendingScroll);
	                }
	            }
	        }
	    }

	    /**
	     * Only stores the listener.
	     */
	    public void setOnTabReselectedListener( OnTabSelectedListener listener)
	    {
	      this.tabReselectedListener = listener;
	    }
}
