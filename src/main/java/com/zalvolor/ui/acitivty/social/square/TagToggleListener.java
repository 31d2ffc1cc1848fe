/*
 * Each tap shows or hides the header's tag scroller, and the flag icon stays visible only while
 * the tags are shown. When there are no tags, a toast appears instead.
 */
package com.zalvolor.ui.acitivty.social.square;

import android.view.View;
import android.widget.Toast;

import com.zalvolor.R;

import org.json.JSONArray;

final class TagToggleListener implements View.OnClickListener {
    final SocialDetailActivity activity;
    private final JSONArray tags;

    TagToggleListener(SocialDetailActivity activity, JSONArray tags) {
        this.activity = activity;
        this.tags = tags;
    }

    @Override
    public final void onClick(View v) {
        // A null array and an empty array both count as having no tags.
        if (this.tags == null || this.tags.length() == 0) {
            Toast.makeText(this.activity.mContext, "暂无标签", 0).show();
            return;
        }
        int i;
        int i2;
        View tagsView = this.activity.headerView.findViewById(R.id.sv_social_tags);
        // 0 is View.VISIBLE and 8 is View.GONE: a visible tag view is hidden, and any other state
        // makes it visible.
        if (this.activity.headerView.findViewById(R.id.sv_social_tags).getVisibility() == 0) {
            i = 8;
        } else {
            i = 0;
        }
        tagsView.setVisibility(i);
        View flagView = this.activity.headerView.findViewById(R.id.iv_so_flag);
        // Visibility is read again after the toggle, so the flag follows the new state. It is
        // shown (0) alongside the tags and otherwise set invisible (4), which keeps its space in
        // the layout.
        if (this.activity.headerView.findViewById(R.id.sv_social_tags).getVisibility() == 0) {
            i2 = 0;
        } else {
            i2 = 4;
        }
        flagView.setVisibility(i2);
    }
}
