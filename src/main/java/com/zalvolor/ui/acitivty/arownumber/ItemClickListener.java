/*
 * Handles taps on the fragment's banner list. The tapped ShakeItemBean opens WebActivity with its
 * url when it has no type, and otherwise is passed together with its type to the fragment's
 * handleItemAction.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalvolor.entities.ShakeItemBean;
import com.zalvolor.ui.acitivty.WebActivity;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final ARowNumberListFragment fragment;

    ItemClickListener(ARowNumberListFragment arownumberListFragment) {
        this.fragment = arownumberListFragment;
    }

    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // Any exception thrown while reading the item or starting the activity is caught and
        // printed, so the tap is dropped instead of crashing the screen.
        try {
            if (this.fragment.bannerItems != null && this.fragment.bannerItems.get(i) != null) {
                ShakeItemBean shakeItemBean = (ShakeItemBean) this.fragment.bannerItems.get(i);
                String string = shakeItemBean.type;
                if (string == null || "".equals(string)) {
                    Intent intent = new Intent(this.fragment.mContext, WebActivity.class);
                    intent.putExtra("url", shakeItemBean.url);
                    this.fragment.startActivity(intent);
                    return;
                }
                this.fragment.handleItemAction(shakeItemBean, string);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
