/*
 * Builds the same comment-screen Bundle as the album listener and differs only in the fixed title
 * label. It is attached to search rows whose blogType is "3".
 */
package com.zalvolor.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.entities.PicBean;
import com.zalvolor.ui.acitivty.erverday.CommentActivity;

final class ShareSpecialCommentClickListener implements View.OnClickListener {

    private final EveryDayItemBean bean;

    final EveryDayAdapter adapter;

    ShareSpecialCommentClickListener(EveryDayAdapter adapter, EveryDayItemBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("id", bean.getId());
        bundle.putString("title", "特辑");
        bundle.putString("shareTitle", bean.getTitle());
        // With no pictures, shareImage is set to an empty string, so the Bundle always contains
        // that key.
        if (bean.getPictures() != null && bean.getPictures().size() > 0) {
            bundle.putString("shareImage", ((PicBean) bean.getPictures().get(0)).url);
        } else {
            bundle.putString("shareImage", "");
        }
        bundle.putString("shareContent", bean.getSubject());
        bundle.putString("shareUrl", bean.getContentUrl());
        // startActivity is called on the context directly, so this listener needs no particular
        // Activity subclass.
        Intent intent = new Intent(adapter.mContext, CommentActivity.class);
        intent.putExtra("data", bundle);
        adapter.mContext.startActivity(intent);
    }

}
