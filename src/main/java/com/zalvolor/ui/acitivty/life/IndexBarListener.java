/*
 * On a letter tap, looks up the first list position for that letter, scrolls there and shows the
 * letter in an overlay, then reschedules the activity's hide task for 1.5 s later.
 */
package com.zalvolor.ui.acitivty.life;

import android.view.View;

import com.zalvolor.ui.widgets.OnTextSelectedListener;

/**
 * Jumps the brand list to the selected index letter and shows it briefly.
 */
final class IndexBarListener implements OnTextSelectedListener {

	final LifeBrandAllListActivity activity;

	IndexBarListener(LifeBrandAllListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextSelected(String paramString) {
		// 该字母首次出现的位置
		if (activity.letterIndexMap.get(paramString) == null)
			return;
		int position = (Integer) activity.letterIndexMap.get(paramString);
		activity.listView.setSelection(position);
		activity.textViewDialog.setText(activity.sectionLetters[position]);
		activity.textViewDialog.setVisibility(View.VISIBLE);
		// Cancelling first keeps quick successive taps from hiding the overlay early.
		activity.handler.removeCallbacks(activity.mLetterHandler);
		activity.handler.postDelayed(activity.mLetterHandler, 1500L);
	}
}
