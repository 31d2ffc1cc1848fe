/*
 * Handles recording progress and completion messages for the write screen. Code 0 only acts while
 * recordStatus is 1. It finalises the recording through the activity and the recorder, then swaps
 * the record controls for the playback controls, sized to the recorded length. Code 1 updates the
 * record progress bar and the seconds label. It also scales the volume view's height from
 * recordDuration in bands, from minRecordSeconds up to maxRecordSeconds.
 */
package com.zalvolor.ui.acitivty;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.zalvolor.R;
import com.zalvolor.bean.Logger;

import java.io.IOException;

final class VoicePlaybackHandler extends Handler {
    final AbstractWriteActivity abstractWriteActivity;

    VoicePlaybackHandler(AbstractWriteActivity activity) {
        super();
        abstractWriteActivity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0:
            if (abstractWriteActivity.recordStatus == 1) {
                // The activity hooks run before the recorder is stopped. An IOException from
                // stopRecording is printed and skips resetVoiceState, but the UI switch below
                // still happens.
                abstractWriteActivity.onRecordFinished();
                abstractWriteActivity.prepareVoiceDisplay();
                try {
                    abstractWriteActivity.recorder.stopRecording();
                    abstractWriteActivity.resetVoiceState();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                abstractWriteActivity.toggleVoicePanel(true);
                abstractWriteActivity.voiceRecordLayout.setVisibility(View.GONE);
                abstractWriteActivity.voiceRecordButton.setVisibility(View.GONE);
                abstractWriteActivity.voiceDisplayLayout.setVisibility(View.VISIBLE);
                abstractWriteActivity.deleteRecordButton.setVisibility(View.VISIBLE);
                abstractWriteActivity.voicePlayButton.setImageResource(R.drawable.globle_player_btn_play);
                // The bar maximum and the label use the whole seconds of recordSeconds; 7.8
                // seconds gives maximum 7 and a label of "7" plus the suffix.
                abstractWriteActivity.voicePlayProgress.setMax((int) abstractWriteActivity.recordSeconds);
                abstractWriteActivity.voicePlayProgress.setProgress(0);
                abstractWriteActivity.voicePlayTimeView.setText((new StringBuilder(String.valueOf((int) abstractWriteActivity.recordSeconds))).append("\u2033").toString());
            }
            break;

        case 1:
            // The cast truncates, so 3.8 seconds shows as 3 on both the bar and the label.
            abstractWriteActivity.voiceRecordProgress.setProgress((int) abstractWriteActivity.recordSeconds);
            abstractWriteActivity.voiceRecordTimeView.setText((new StringBuilder(String.valueOf((int) abstractWriteActivity.recordSeconds))).append("\u2033").toString());
            ViewGroup.LayoutParams layoutparams = abstractWriteActivity.voiceVolumeView.getLayoutParams();
            Logger.logInfo((new StringBuilder("\u97F3\u91CF\u5927\u5C0F--")).append(abstractWriteActivity.recordDuration).toString());
            // Each band multiplies minRecordSeconds by its position; recordDuration 1000 falls
            // between 800 and 1600 and gives four times minRecordSeconds. Bounds are strict, so a
            // value exactly on a bound, such as 200 or 28000, matches no branch and keeps the
            // current height. Only values above 28000 use maxRecordSeconds.
            if (abstractWriteActivity.recordDuration < 200D)
                layoutparams.height = abstractWriteActivity.minRecordSeconds;
            else
            if (abstractWriteActivity.recordDuration > 200D && abstractWriteActivity.recordDuration < 400D)
                layoutparams.height = abstractWriteActivity.minRecordSeconds * 2;
            else
            if (abstractWriteActivity.recordDuration > 400D && abstractWriteActivity.recordDuration < 800D)
                layoutparams.height = abstractWriteActivity.minRecordSeconds * 3;
            else
            if (abstractWriteActivity.recordDuration > 800D && abstractWriteActivity.recordDuration < 1600D)
                layoutparams.height = abstractWriteActivity.minRecordSeconds * 4;
            else
            if (abstractWriteActivity.recordDuration > 1600D && abstractWriteActivity.recordDuration < 3200D)
                layoutparams.height = abstractWriteActivity.minRecordSeconds * 5;
            else
            if (abstractWriteActivity.recordDuration > 3200D && abstractWriteActivity.recordDuration < 5000D)
                layoutparams.height = abstractWriteActivity.minRecordSeconds * 6;
            else
            if (abstractWriteActivity.recordDuration > 5000D && abstractWriteActivity.recordDuration < 7000D)
                layoutparams.height = abstractWriteActivity.minRecordSeconds * 7;
            else
            if (abstractWriteActivity.recordDuration > 7000D && abstractWriteActivity.recordDuration < 10000D)
                layoutparams.height = abstractWriteActivity.minRecordSeconds * 8;
            else
            if (abstractWriteActivity.recordDuration > 10000D && abstractWriteActivity.recordDuration < 14000D)
                layoutparams.height = abstractWriteActivity.minRecordSeconds * 9;
            else
            if (abstractWriteActivity.recordDuration > 14000D && abstractWriteActivity.recordDuration < 17000D)
                layoutparams.height = abstractWriteActivity.minRecordSeconds * 10;
            else
            if (abstractWriteActivity.recordDuration > 17000D && abstractWriteActivity.recordDuration < 20000D)
                layoutparams.height = abstractWriteActivity.minRecordSeconds * 11;
            else
            if (abstractWriteActivity.recordDuration > 20000D && abstractWriteActivity.recordDuration < 24000D)
                layoutparams.height = abstractWriteActivity.minRecordSeconds * 12;
            else
            if (abstractWriteActivity.recordDuration > 24000D && abstractWriteActivity.recordDuration < 28000D)
                layoutparams.height = abstractWriteActivity.minRecordSeconds * 13;
            else
            if (abstractWriteActivity.recordDuration > 28000D)
                layoutparams.height = abstractWriteActivity.maxRecordSeconds;
            // Setting the params back makes the view pick up the new height in the next layout
            // pass.
            abstractWriteActivity.voiceVolumeView.setLayoutParams(layoutparams);
            break;
        }
    }
}
