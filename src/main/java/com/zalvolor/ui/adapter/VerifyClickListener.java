/*
 * Forwards a verify-button click and its row index to SystemMessageAdapter's verifyListener,
 * checking at click time that the listener is still non-null.
 */
package com.zalvolor.ui.adapter;

import android.view.View;

final class VerifyClickListener implements View.OnClickListener {
    final SystemMessageAdapter adapter;

    private final int position;

    VerifyClickListener(SystemMessageAdapter systemMessageAdapter, int index) {
        adapter = systemMessageAdapter;
        this.position = index;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.verifyListener != null)
            adapter.verifyListener.onVerifyClick(position);
    }
}
