/*
 * Runs the follow (id 1) and unfollow (id 2) requests started from InviteClickListener and applies
 * their results to the shared FriendAdapter. onCreateLoader takes the friend from the bundle's
 * "data" entry, keeps it in a field, and builds a POST DataTask carrying the current user id and
 * the friend's user id. onLoadFinished hides the loading indicator. When statusCode is 1, it sets
 * the friend's status to 3 or 2, refreshes the list and saves the friend through the adapter's
 * friendSyncDao; in other cases it toasts a network or server message.
 */
package com.zalvolor.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.entities.SysncFriend;

import java.util.HashMap;
import java.util.Map;

final class FriendLoaderCallbacks implements LoaderManager.LoaderCallbacks{

    final FriendAdapter outer;

    /**
     * Holds the friend of the most recently created loader; onLoadFinished changes this object,
     * and the next restart replaces it.
     */
    SysncFriend friend;

    FriendLoaderCallbacks(FriendAdapter outer) {
        this.outer = outer;
        this.friend = null;
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // args must carry a SysncFriend under "data"; a null bundle throws here.
        friend = (SysncFriend) args.getParcelable("data");

        Loader loader = null;
        Map map = new HashMap();
        if (!map.isEmpty()) {
            map.clear();
        }
        // Only ids 1 and 2 build a loader. Both send myuserid and userid and differ only in the
        // URL.
        switch (id) {
            //关注
            case 1:
                map.put("myuserid", UserSession.getUserId());
                map.put("userid", friend.getUserId());
                loader = new DataTask<>(outer.activity, ApiUrls.addFriendUrl, map, HttpMethod.ANDPOST);
                break;
            //取消关注
            case 2:
                map.put("myuserid", UserSession.getUserId());
                map.put("userid", friend.getUserId());
                loader = new DataTask<>(outer.activity, ApiUrls.delFriendUrl , map , HttpMethod.ANDPOST);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        ResultHolder rH = (ResultHolder<ResponseBean>) data;
        String toastMsg = null;
        // The indicator is dismissed first, for every id and outcome, closing what onClick opened
        // with showLoading.
        outer.activity.dismissLoading();

        ResponseBean response = null;
        // A null holder, or a holder with null data, leaves response null, and that case is
        // reported as a network failure.
        if(null != rH){
            response = (ResponseBean) rH.data;
        }
        switch (((Loader<ResultHolder<ResponseBean>>) loader).getId()) {
            //关注
            case 1:


                if (null == response) {
                    toastMsg = "关注用户失败，请检查网络";
                } else if(response.statusCode == 1){
                    // Status 3 makes the row show the grey followed button and makes the next
                    // click send an unfollow request. The change is shown on screen and saved to
                    // the database.
                    if (null != friend) {
                        friend.setStatus(3);
                        outer.notifyDataSetChanged();
                        outer.friendSyncDao.update(friend);
                    }
                    toastMsg = "关注成功";
                }else{
                    // A server-side follow failure toasts the server message, or a default text,
                    // and returns at once, skipping the shared toast below.
                    Toast.makeText(outer.activity, TextUtils.isEmpty(response.message)?"关注用户失败":response.message, Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            //取消关注
            case 2:
                if (null == response) {
                    toastMsg = "取消关注失败，请检查网络";
                } else if (response.statusCode == 1){
                    if (null != friend) {
                        // Status 2 brings back the red follow button, and the next click sends a
                        // follow request again.
                        friend.setStatus(2);
                        outer.notifyDataSetChanged();
                        outer.friendSyncDao.update(friend);
                    }
                    toastMsg = "取消关注成功";
                }else{
                    toastMsg =  TextUtils.isEmpty(response.message)?"取消关注失败":response.message;
                }
                break;
        }
        if(!TextUtils.isEmpty(toastMsg)){
            Toast.makeText(outer.activity, toastMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }
}
