/*
 * Opens the detail screen for a tapped feed item, chosen by the item type given at construction.
 * Type 1 opens the daily page by id. Types 2 and 3 open a topic built from the item JSON, and type
 * 4 opens a goods page. Other types do nothing. A missing required id makes types 2 to 4 show a
 * "server data error" toast instead.
 */
package com.zalvolor.ui.acitivty.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zalvolor.bean.IntentHelper;
import com.zalvolor.entities.SocialHotItemBean;
import com.zalvolor.ui.acitivty.TopicDetailActivity;
import com.zalvolor.ui.acitivty.erverday.EveryDayActivity;
import com.zalvolor.ui.acitivty.life.LifeGoodsDetailActivity;

import org.json.JSONObject;

final class ProfileItemClickListener implements View.OnClickListener {
    ProfileItemClickListener(DynamicInfoListFragment dynamicInfoListFragment, int i, JSONObject jSONObject) {
        this.fragment = dynamicInfoListFragment;
        this.itemType = i;
        this.itemJson = jSONObject;
    }

    final DynamicInfoListFragment fragment;
    private final int itemType;
    private final JSONObject itemJson;

    @Override
    public final void onClick(View view) {
        SocialHotItemBean socialHotItemBean;
        Bundle bundle;
        // Type 1 sends the id without checking it, with pid fixed at 1.
        if (this.itemType == 1) {
            bundle = new Bundle();
            bundle.putString("id", this.itemJson.optString("id"));
            bundle.putInt("pid", 1);
            IntentHelper.startActivityWithData(this.fragment.activity, bundle, EveryDayActivity.class, -1);
            return;
        } else if (this.itemType == 3 || this.itemType == 2) {
            // group_id must be present and numeric text, e.g. "12" becomes 12; Integer.valueOf
            // throws NumberFormatException on anything else.
            if (TextUtils.isEmpty(this.itemJson.optString("group_id"))) {
                Toast.makeText(this.fragment.mContext, "服务器数据错误", 0).show();
            } else {
                bundle = new Bundle();
                socialHotItemBean = new SocialHotItemBean();
                socialHotItemBean.setId(this.itemJson.optString("id"));
                socialHotItemBean.setTitle(this.itemJson.optString("title"));
                socialHotItemBean.setPageUrl(this.itemJson.optString("weburl"));
                socialHotItemBean.setGroupId(Integer.valueOf(this.itemJson.optString("group_id")));
                socialHotItemBean.setGroupName(this.itemJson.optString("group_name"));
                bundle.putParcelable("socialbean", socialHotItemBean);
                IntentHelper.startActivityWithData(this.fragment.activity, bundle, TopicDetailActivity.class, -1);
                return;
            }
        } else if (this.itemType == 4) {
            if (TextUtils.isEmpty(this.itemJson.optString("id"))) {
                Toast.makeText(this.fragment.mContext, "服务器数据错误", 0).show();
            } else {
                bundle = new Bundle();
                bundle.putString("goodsid", this.itemJson.optString("id"));
                bundle.putInt("type", 1);
                // This branch takes the host activity from getActivity(), while the others use the
                // fragment's activity field.
                IntentHelper.startActivityWithData(this.fragment.getActivity(), bundle, LifeGoodsDetailActivity.class, -1);
            }
        }
    }
}
