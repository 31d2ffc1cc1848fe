/*
 * Screen for a Sina Weibo binding. For type 1 it shows the stored avatar and user name of a valid
 * session, and the cancel-bind button opens a confirmation dialog. ShareSDK is initialised in
 * onCreate before any SinaWeibo is made and stopped in onDestroy.
 */
package com.zalvolor.ui.acitivty;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

import java.util.ArrayList;

public class WeiboFriendActivity<T>extends BaseFragmentActivity implements OnClickListener{
	
	TextView usernameView;
	Button cancelBindButton;
	Button friendsButton;
	
	int type = 1;
	SinaWeibo weibo;
	ArrayList<String> friendNames;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(mContext);
		setContentView(R.layout.weibo_friend_activity);
		usernameView = (TextView)this.findViewById(R.id.tx_username);
		cancelBindButton = (Button)this.findViewById(R.id.bt_cancel_bind);
		friendsButton = (Button)this.findViewById(R.id.bt_weibo_friends);
		cancelBindButton.setOnClickListener(this);
		friendsButton.setOnClickListener(this);
		setClickToFinish(R.id.iv_button_menu_back);
		// Expects a "data" bundle extra; a missing "type" key gives 1.
		type = this.getIntent().getBundleExtra("data").getInt("type", 1);
		

		// Any other type leaves weibo null and the header unfilled.
		if (type == 1)
		{
			weibo = new SinaWeibo(mContext);
			// Name and avatar are shown only for a valid session, and the avatar only when its
			// icon URL is non-empty.
			if (weibo.isValid()) {
				if (TextUtils.isEmpty(weibo.getDb().getUserIcon()) == false)
					sessionManager.displayImage((ImageView) this.findViewById(R.id.iv_userimage), weibo.getDb().getUserIcon(), null);
				usernameView.setText("已绑定@" + weibo.getDb().getUserName());
			}			
		}
		
		friendNames = new ArrayList<String>();
	}

	protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new WeiboFriendLoaderCallbacks(this);

	@Override
	protected void onDestroy() {
		// Stopped before super.onDestroy, pairing with the initSDK call made at the start of
		// onCreate.
		ShareSDK.stopSDK(mContext);
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		// Only the cancel-bind button is handled; clicks on friendsButton do nothing here.
		if (v.getId() == R.id.bt_cancel_bind)
		{
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View popupView = inflater.inflate(R.layout.popup_window_dialog, null);
			final Dialog dialog = new Dialog(this, R.style.dialog_popup);
			popupView.findViewById(R.id.popup_window_title);
			TextView contentView = (TextView) popupView.findViewById(R.id.popup_window_content);
			Button cancelButton = (Button) popupView.findViewById(R.id.popup_window_cancel);
			Button confirmButton = (Button) popupView.findViewById(R.id.popup_window_confirm);
			contentView.setText("是否要取消绑定？");
			cancelButton.setText("关闭");
			confirmButton.setText("取消绑定");
			cancelButton.setOnClickListener(new DismissDialogListener(this, dialog));
			// Both button listeners are handed the dialog itself.
			confirmButton.setOnClickListener(new ConfirmUnbindListener(this, dialog));
			// Back can still cancel the dialog, but a touch outside it cannot.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(true);
			dialog.setContentView(popupView);
			dialog.show();	
		}
	}

}
