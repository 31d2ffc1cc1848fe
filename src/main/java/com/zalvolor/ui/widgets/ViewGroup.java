/*
 * Abstract subclass of the platform ViewGroup with only the three-argument constructor; inside
 * this package its name hides android.view.ViewGroup.
 */
package com.zalvolor.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

abstract class ViewGroup extends android.view.ViewGroup
{
  public ViewGroup(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
