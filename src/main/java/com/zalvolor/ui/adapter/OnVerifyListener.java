/*
 * Receives the list index whose friend-request verify button was clicked.
 */
package com.zalvolor.ui.adapter;

public interface OnVerifyListener {
    public void onVerifyClick(int index);
}
