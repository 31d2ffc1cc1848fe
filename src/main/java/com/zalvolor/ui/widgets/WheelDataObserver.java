/*
 * Adapter observer that rebuilds the WheelView's item views, passing false from onChanged and true
 * from onInvalidated.
 */
package com.zalvolor.ui.widgets;

import android.database.DataSetObserver;

final class WheelDataObserver extends DataSetObserver {

    private final WheelView wheel;

    WheelDataObserver(WheelView wheelView)
    {
      super();
      this.wheel = wheelView;
    }

    @Override
    public final void onChanged()
    {
      wheel.rebuildItems(false);
    }

    @Override
    public final void onInvalidated()
    {
      wheel.rebuildItems(true);
    }
  }
