/*
 * Opens the topic detail screen when a banner slide is tapped. It passes a SocialHotItemBean that
 * holds only the slide's id, under the "socialbean" key.
 */
package com.zalvolor.ui.acitivty.social.square;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalvolor.bean.IntentHelper;
import com.zalvolor.entities.SocialHotItemBean;
import com.zalvolor.ui.acitivty.TopicDetailActivity;

final class HotItemClickListener implements AdapterView.OnItemClickListener {
    private final SocialSquareFragment fragment;

    HotItemClickListener(SocialSquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SocialHotItemBean bean = new SocialHotItemBean();
        // The gallery position indexes fragment.slides directly, so the adapter must list the
        // slides in the same order showSquare parsed them.
        bean.setId(((SlideItem) this.fragment.slides.get(position)).id);
        Bundle bundle = new Bundle();
        bundle.putParcelable("socialbean", bean);
        IntentHelper.startActivityWithData(this.fragment.getActivity(), bundle, TopicDetailActivity.class, -1);
    }
}
