/*
 * Keeps the home banner's indicator dots in step with the selected item. The dot at the selected
 * position gets the red drawable and every other child of pointsLayout gets the gray one, so every
 * child must be an ImageView.
 */
package com.zalvolor.ui.acitivty.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zalvolor.R;

final class IndicatorSelectedListener implements AdapterView.OnItemSelectedListener {

	IndicatorSelectedListener(GoGoHomePageActivity activity) {
		this.activity = activity;
		// Starts at 0, so a first selection of position 0 repaints nothing.
		this.index = 0;
	}

	final GoGoHomePageActivity activity;
	int index;

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		if (position != index) {
			index = position;
			for (int i = 0; i < activity.pointsLayout.getChildCount(); i++) {
				if (i == index) {
					((ImageView) activity.pointsLayout.getChildAt(i))
							.setImageResource(R.drawable.pot_red);
				} else
					((ImageView) activity.pointsLayout.getChildAt(i))
							.setImageResource(R.drawable.pot_gray);
			}
		}
	}
}
