/*
 * Handles taps on the shake screen's dialog. Both buttons do the same thing: they dismiss dialog,
 * clear shakeBlocked on the ShakeActivity, and set its time to one second before now.
 */
package com.zalvolor.bean;

import android.app.Dialog;
import android.view.View;

import a.a.a.c_2;

import com.zalvolor.R;
import com.zalvolor.domain.share.SocialShareEntity;
import com.zalvolor.ui.acitivty.arownumber.ShakeActivity;

/**
 * 摇一摇弹窗的点击监听.
 */
public final class WaveDialogClickListener  implements View.OnClickListener{
	c_2 shakeController; 
	/**
	 * Must be assigned before any tap, since onClick dismisses it without a null check.
	 */
	public Dialog dialog;
	public ShakeActivity activity;
	public SocialShareEntity shareEntity;  
	public WaveDialogClickListener(ShakeActivity activity){
		this.activity = activity;
		shakeController=activity.getSessionManager();
	}
	
	@Override
	public void onClick(View v) {
		// Taps from any other view id are ignored.
		switch (v.getId()) {
			case R.id.btn_wave_button:
				dialog.dismiss();
				activity.shakeBlocked=false;
				activity.time = System.currentTimeMillis()-1000;
				break;
			case R.id.iv_wave_again_close:
				dialog.dismiss();
				activity.shakeBlocked=false;
				activity.time = System.currentTimeMillis()-1000;
				break;
		}
	}
}
