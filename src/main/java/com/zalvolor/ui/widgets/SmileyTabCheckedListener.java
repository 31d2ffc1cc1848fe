/*
 * Switches the SmileyPicker between data sources 0 and 1 based on the checked tab button, skipping
 * the reload when that source is already active.
 */
package com.zalvolor.ui.widgets;

import android.widget.RadioGroup;

import com.zalvolor.R;

final class SmileyTabCheckedListener implements
		RadioGroup.OnCheckedChangeListener {

	SmileyTabCheckedListener(SmileyPicker picker) {
		this.picker = picker;
	}

	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.bt_tab_smail_default) {
			if (picker.type != 0)
				picker.setSmileyDataSource(0);
		} else if (checkedId == R.id.bt_tab_smail_e0 && picker.type != 1)
			picker.setSmileyDataSource(1);
	}

	final SmileyPicker picker;
}
