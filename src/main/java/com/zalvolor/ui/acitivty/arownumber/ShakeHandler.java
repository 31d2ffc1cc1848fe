/*
 * Handles shake messages for ShakeActivity. Message -1 shows a centered toast. Message 10 shows a
 * loading dialog and then resets loader 2 at once, unless unusedCount is 3 and chances remain. In
 * that case it first plays the shake sound through SoundLoadCompleteListener, which resets the
 * loader a second later.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;

import com.zalvolor.R;
import com.zalvolor.ui.widgets.CenterToast;

import java.util.HashMap;

final class ShakeHandler extends Handler {
    final ShakeActivity activity;

    ShakeHandler(ShakeActivity shakeActivity) {
        this.activity = shakeActivity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                CenterToast.makeText(this.activity, "分享GOGO精彩内容，获得摇一摇机会！").show();
                break;
            case 10:
                ShakeActivity.instance.showLoadingWithCancel("请稍候...", false);
                if (this.activity.unusedCount != 3) {
                    this.activity.resetLoader(2);
                    return;
                } else if (ShakeActivity.instance.chanceCount > 0) {
                    HashMap hashMap = new HashMap();
                    // A new single-stream SoundPool is created for each shake. Playback waits for
                    // the load callback, because a sound cannot play before its load completes.
                    SoundPool poolForShake = new SoundPool(1, 3, 0);
                    hashMap.put("newqqmsg", Integer.valueOf(poolForShake.load(ShakeActivity.instance, R.raw.shake, 1)));
                    poolForShake.setOnLoadCompleteListener(new SoundLoadCompleteListener(this, poolForShake, hashMap));
                    return;
                } else {
                    this.activity.resetLoader(2);
                    return;
                }
            default:
                break;
        }
    }
}
