/*
 * Plays the loaded shake sound once at full volume and normal rate, then starts a
 * ShakeDelayRunnable thread that resets the shake request after its delay.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.media.SoundPool;

import java.util.HashMap;

final class SoundLoadCompleteListener implements SoundPool.OnLoadCompleteListener {
    final ShakeHandler owner;
    private final SoundPool pool;
    private final HashMap soundIds;

    SoundLoadCompleteListener(ShakeHandler shakeHandler, SoundPool soundPool, HashMap hashMap) {
        this.owner = shakeHandler;
        this.pool = soundPool;
        this.soundIds = hashMap;
    }

    public final void onLoadComplete(SoundPool soundPool, int i, int i2) {
        this.pool.play(((Integer) this.soundIds.get("newqqmsg")), 1.0f, 1.0f, 0, 0, 1.0f);
        new Thread(new ShakeDelayRunnable(this)).start();
    }
}
