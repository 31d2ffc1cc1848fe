/*
 * Holds one row's views for a layout with six picture slots in two image groups, a voice section,
 * a reply-voice section and several text fields.
 */
package com.zalvolor.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder2 {

    ImageView pic06, pic05, pic04, pic03, pic02, pic01, voiceIcon, replyVoiceIcon, iconView;

    TextView titleView, subtitleView, replyVoiceLengthText, voiceLengthText, replyContentText, praiseCountText, extraView;

    LinearLayout replyVoiceLayout, imageGroup1, imageGroup2, contentLayout, voiceLayout;
}
