/*
 * Keeps a row of indicator dots in step with the banner gallery. When the selected position
 * changes, only the child view at that index stays enabled.
 */
package com.zalvolor.ui.acitivty.social.square;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

final class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    /**
     * Last position applied to the dots. It starts at 0 to match setupBanner, which enables the
     * first dot. Reselecting the stored position changes nothing.
     */
    int index = 0;
    private final SocialSquareFragment fragment;
    private final LinearLayout layout;

    GalleryItemSelectedListener(SocialSquareFragment fragment, LinearLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position != this.index) {
            this.index = position;
            for (int i = 0; i < this.layout.getChildCount(); i++) {
                this.layout.getChildAt(i).setEnabled(i == this.index);
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
