/*
 * Inserts the clicked smiley's code into the picker's input field at the cursor. It then
 * re-renders the whole text through TextFilter.convertSmileys and notifies the picker's smiley
 * listener.
 */
package com.zalvolor.ui.widgets;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.zalvolor.bean.util.TextFilter;

final class SmileyItemClickListener implements View.OnClickListener {
	final SmileyGridAdapter adapter;
	private final int position;

	SmileyItemClickListener(SmileyGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View v) {
		String str1 = adapter.picker.inputView.getText().toString();
		int i = adapter.picker.inputView.getSelectionEnd();
		Editable localEditable = adapter.picker.inputView.getText();
		CharSequence str2 = (CharSequence) adapter.picker.smileyCodes
				.get(this.position);
		// Insertion uses the selection end, so the text ab with the cursor at 1 and code X gives
		// aXb.
		localEditable.insert(i, str2);
		EditText editText = adapter.picker.inputView;
		CharSequence str3 = TextFilter.convertSmileys(adapter.picker.inputView
				.getText().toString());
		editText.setText(str3, null);
		// The cursor moves to the end of the converted text, not just after the inserted code.
		adapter.picker.inputView.setSelection(adapter.picker.inputView
				.getText().toString().length());
		if (adapter.picker.itemClickListener != null) {
			OnSmileySelectedListener localOnSmileySelectedListener = adapter.picker.itemClickListener;
			adapter.picker.smileyCodes.get(this.position);
			adapter.picker.smileyValues.get(this.position);
			localOnSmileySelectedListener.onSmileySelected();
		}
	}
}
