/*
 * Handles a contact row's button according to the friend's status at click time: 2 starts a follow
 * request, 3 starts an unfollow request, and any other status opens an SMS invitation. Requests go
 * through the adapter's loaderManager with loader id 1 or 2 and the friend under "data" in the
 * bundle.
 */
package com.zalvolor.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalvolor.GoGoApp;
import com.zalvolor.entities.SysncFriend;

final class InviteClickListener implements View.OnClickListener{

    final FriendAdapter outer;
    private final SysncFriend friend;

    InviteClickListener(FriendAdapter outer,SysncFriend friend) {
        this.outer = outer;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        if(friend.getStatus() == 2){
            outer.activity.showLoading("关注...");
            Bundle bundle = new Bundle();
            bundle.putParcelable("data",friend);
            // restartLoader discards any earlier loader with this id, so each click sends a fresh
            // request instead of reusing the last result.
            outer.loaderManager.restartLoader(1,bundle,outer.loaderCallbacks);
        }else if(friend.getStatus() == 3){
            outer.activity.showLoading("取消关注...");
            Bundle bundle = new Bundle();
            bundle.putParcelable("data",friend);
            outer.loaderManager.restartLoader(2,bundle,outer.loaderCallbacks);
        }else{
            // 通过短信邀请联系人
            if(null != GoGoApp.getInstance().getCurrentUser()){
                String des = GoGoApp.getInstance().getCurrentUser().getNickname();
                // The sender is introduced by getNickname, or by getName when that is empty.
                if(TextUtils.isEmpty(des)){
                    des = GoGoApp.getInstance().getCurrentUser().getName();
                }
                // The contact's number is taken from getAccount.
                Uri smsToUri = Uri.parse("smsto:"+friend.getAccount());
                // ACTION_SENDTO with an smsto: URI opens a messaging app with the number filled in
                // and the sms_body text already in place.
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                sendIntent.putExtra("sms_body", "你好,我是"+des+",这个App非常不错，里面吃喝玩乐应有尽有，邀请你也来体验一下，给你一个下载地址:http://m.download.example/go");
                outer.activity .startActivity(sendIntent);
            }

        }
    }
}
