/*
 * Field-only holder of a write screen's buttons, text views, layouts and smiley picker, with no
 * methods; callers fill and read the fields directly.
 */
package com.zalvolor.ui.acitivty;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolor.ui.widgets.SmileyPicker;

final class WriteViewHolder {
    Button cancelButton;
    TextView countText;
    AutoCompleteTextView inputText;
    LinearLayout actionLayout;
    RelativeLayout toolbarLayout;
    LinearLayout emojiLayout;
    SmileyPicker smileyPicker;
    Button sendButton;
    Button emojiButton;
    Button altButton;
}
