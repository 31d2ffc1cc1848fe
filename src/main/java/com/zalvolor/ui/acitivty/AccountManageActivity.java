/*
 * Shows the logged-in user's avatar, name, phone and Sina Weibo binding, and sends taps on its
 * rows to profile editing, password change, phone binding, Weibo friends or a logout confirmation.
 * init runs from onCreate and again on every resume, so the fields are re-read from the app's
 * current user each time the screen returns. Weibo binding goes through ShareSDK: onClick starts
 * showUser with this activity as listener, and onComplete, onError and onCancel dismiss the
 * loading indicator and post their notices to mHandler. ShareSDK is started in onCreate and
 * stopped in onDestroy.
 */
package com.zalvolor.ui.acitivty;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.bean.util.InputValidator;
import com.zalvolor.entities.UserBean;
import com.zalvolor.share.ShareUtil;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.profile.PersonEditeActivity;

import java.util.HashMap;

public class AccountManageActivity<T> extends BaseFragmentActivity implements View.OnClickListener, PlatformActionListener {
	/**
	 * ShareSDK callbacks hand their notices to this handler rather than running them inline;
	 * AccountHandler is given this activity.
	 */
	Handler mHandler = new AccountHandler(this);
	ImageView avatarView;
	TextView nameView;
	TextView sinaNameView;
	TextView tencentNameView;
	TextView phoneView;
	public final int REQUEST_CODE_WEIBO_FRIENDS = 1;
	/**
	 * Same value as REQUEST_CODE_WEIBO_FRIENDS, so an OK result from the friends screen also
	 * passes the check in onActivityResult.
	 */
	public final int REQUEST_CODE_WEIBO_BIND = 1;
	public final int REQUEST_CODE_EDIT_INFO = 6;

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for REQUEST_CODE_EDIT_INFO are not handled here; the init call in onResume,
		// which runs after this, re-reads the user.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_WEIBO_BIND) {
			updateSinaWeiboName();
		}
	}

	protected void onDestroy() {
		// Pairs with ShareSDK.initSDK in onCreate.
		ShareSDK.stopSDK(mContext);
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
		init();
	}

	protected final void updateSinaWeiboName() {
		// Unauthorized shows a fixed grey label; authorized reads the user name stored in the
		// SinaWeibo platform's db and shows it in parkblue.
		boolean flag = ShareUtil.isSinaWeiboAuthorized(mContext);
		if (!flag) {
			sinaNameView.setText("未绑定");
			sinaNameView.setTextColor(getResources().getColor(R.color.text_grey_color));
		} else {
			SinaWeibo sinaWeibo = new SinaWeibo(mContext);
			sinaNameView.setText(sinaWeibo.getDb().getUserName());
			sinaNameView.setTextColor(getResources().getColor(R.color.parkblue));
		}
	}

	public void onCancel(Platform platform, int action) {
		dismissLoading();
		mHandler.post(new BindCancelRunnable(this));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_account_sinaweibo:
			// An authorized user goes to WeiboFriendActivity with type 1; otherwise a new
			// authorization starts.
			boolean flag = ShareUtil.isSinaWeiboAuthorized(mContext);
			if (flag) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				IntentHelper.startActivityWithData(this, bundle, WeiboFriendActivity.class, REQUEST_CODE_WEIBO_FRIENDS);
			} else {
				showLoadingWithCancel("绑定中...", false);
				Platform sina = new SinaWeibo(mContext);
				// A valid platform that still holds a user id has its account removed first, so
				// showUser asks for authorization again.
				if (sina.isValid()) {
					if (!TextUtils.isEmpty(sina.getDb().getUserId())) {
						sina.removeAccount();
					}
				}
				String str = sina.getName();
				// Passes true only when the platform name equals ShareUtil.sinaWeiboName, false
				// otherwise.
				if (ShareUtil.sinaWeiboName.equals(str)) {
					sina.SSOSetting(true);
				} else {
					sina.SSOSetting(false);
				}
				sina.setPlatformActionListener(this);
				// The outcome arrives in onComplete, onError or onCancel, each of which dismisses
				// the loading indicator shown above.
				sina.showUser(null);
			}
			break;
		case R.id.rl_account_tencentweibo:
			break;
		case R.id.rl_account_phone:
			String phone = phoneView.getText().toString();
			// Opens phone management only when the shown phone text is non-empty and
			// InputValidator does not count it as empty; -1 is passed as the request code.
			if (!TextUtils.isEmpty(phone) && !InputValidator.isEmptyValue(phone)) {
				IntentHelper.startActivityWithData(this, null, PhoneBindManageActivity.class, -1);
			}
			break;
		case R.id.rl_account_logout:
			LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
			View popupwindowView = inflater.inflate(R.layout.popup_window_dialog, null);
			Dialog logoutDialog = new Dialog(this, R.style.dialog_popup);
			popupwindowView.findViewById(R.id.popup_window_title);
			popupwindowView.findViewById(R.id.popup_window_content);
			Button cancel = (Button) popupwindowView.findViewById(R.id.popup_window_cancel);
			Button confirm = (Button) popupwindowView.findViewById(R.id.popup_window_confirm);
			// Cancel only dismisses the dialog; the confirm button's handling lives in
			// LogoutClickListener.
			cancel.setOnClickListener(new AccountDialogDismissListener(this, logoutDialog));
			confirm.setOnClickListener(new LogoutClickListener(this, logoutDialog));

			// A touch outside does not close the dialog, but the back key does.
			logoutDialog.setCanceledOnTouchOutside(false);
			logoutDialog.setCancelable(true);
			logoutDialog.setContentView(popupwindowView);
			logoutDialog.show();
			break;
		case R.id.rl_edit_info:
			Bundle bundle = new Bundle();
			bundle.putString("userid", UserSession.getUserId());
			IntentHelper.startActivityWithData(this, bundle, PersonEditeActivity.class, REQUEST_CODE_EDIT_INFO);
			break;
		case R.id.rl_account_modifypwd:
			Intent i = new Intent(AccountManageActivity.this, ModifyPasswordActivity.class);
			startActivity(i);
			break;
		}
	}

	public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
		dismissLoading();
		mHandler.post(new BindSuccessToaster(this));
		// A null map still shows the success notice but sends no message 10.
		if (hashMap != null) {
			mHandler.sendEmptyMessage(10);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before init, which calls updateSinaWeiboName and so uses the Weibo platform.
		ShareSDK.initSDK(mContext);
		setContentView(R.layout.account_manage_activity);
		init();
	}

	public void onError(Platform platform, int action, Throwable throwable) {
		mHandler.post(new BindFailedRunnable(this));
		dismissLoading();
	}

	private void init() {
		// avatarView is null only on the first call, so view lookups and listener registration
		// happen once although onResume calls init repeatedly.
		if (avatarView == null) {
			setClickToFinish(R.id.iv_button_menu_back);
			avatarView = (ImageView) findViewById(R.id.iv_widget);
			nameView = (TextView) findViewById(R.id.tv_person_name);
			sinaNameView = (TextView) findViewById(R.id.tv_account_sina_name);
			tencentNameView = (TextView) findViewById(R.id.tv_account_tencent_name);
			phoneView = (TextView) findViewById(R.id.tv_account_phone);

			findViewById(R.id.rl_account_logout).setOnClickListener(this);
			findViewById(R.id.rl_account_sinaweibo).setOnClickListener(this);
			findViewById(R.id.rl_account_tencentweibo).setOnClickListener(this);
			findViewById(R.id.rl_edit_info).setOnClickListener(this);
			findViewById(R.id.rl_account_modifypwd).setOnClickListener(this);
			findViewById(R.id.rl_account_phone).setOnClickListener(this);
		}
		// When logged out the fields keep their earlier text; when logged in, getCurrentUser is
		// used without a null check.
		if (GoGoApp.getInstance().isLoggedIn()) {
			UserBean user = GoGoApp.getInstance().getCurrentUser();
			sessionManager.displayImage(avatarView, user.getAvatarUrl(), null);
			nameView.setText(user.getName());
			phoneView.setText(user.getPhone());
		}
		updateSinaWeiboName();
	}
}
