/*
 * Copies adImage's measured width and height into AdActivity before every draw; returning true
 * lets each draw go ahead.
 */
package com.zalvolor.ui.acitivty.logo;

import android.view.ViewTreeObserver;

final class AdLayoutListener implements ViewTreeObserver.OnPreDrawListener {
	
	final AdActivity activity;

	AdLayoutListener(AdActivity activity){
		this.activity=activity;
	}
	
	@Override
	final public boolean onPreDraw() {
		activity.width = activity.adImage.getMeasuredWidth();
		activity.height = activity.adImage.getMeasuredHeight();
		return true;
	}
}
