/*
 * Keeps the banner's dot indicators in step with the selected item: selecting a new position marks
 * that dot red and every other dot gray.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zalvolor.R;

final class PageIndicatorSelectedListener implements AdapterView.OnItemSelectedListener {
    int selectedIndex;
    final ARowNumberListFragment fragment;

    PageIndicatorSelectedListener(ARowNumberListFragment arownumberListFragment) {
        this.fragment = arownumberListFragment;
        // The field starts at 0, so a first selection of position 0 redraws nothing.
        this.selectedIndex = 0;
    }

    public final void onItemSelected(AdapterView adapterView, View view, int i, long l) {
        if (i != this.selectedIndex) {
            this.selectedIndex = i;
            int i2 = this.selectedIndex;
            // The loop reuses i as its index, so the selected position is copied to i2 first.
            // Every child of the points layout is cast to ImageView.
            for (i = 0; i < this.fragment.bannerPointsLayout.getChildCount(); i++) {
                if (i == i2) {
                    ((ImageView) this.fragment.bannerPointsLayout.getChildAt(i)).setImageResource(R.drawable.pot_red);
                } else {
                    ((ImageView) this.fragment.bannerPointsLayout.getChildAt(i)).setImageResource(R.drawable.pot_gray);
                }
            }
        }
    }

    public final void onNothingSelected(AdapterView adapterView) {
    }
}
