/*
 * Runs account login by two routes that both end in handleLoginResult. Password login restarts
 * loader 1, which posts the entered name and password. Third-party login authorizes through
 * ShareSDK, gets the result back in onComplete, and passes it as a JSON string through mHandler to
 * restart loader 2. A successful response either opens phone binding, whose result comes back
 * through onActivityResult, or fills the shared UserBean, starts push, broadcasts the login and
 * closes the screen. A receiver registered in onCreate and removed in onDestroy auto-logs-in after
 * registration.
 */
package com.zalvolor.ui.acitivty.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.baidu.android.pushservice.PushManager;
import com.zalvolor.ApiUrls;
import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.push.PushBinder;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.entities.UserBean;
import com.zalvolor.share.ShareUtil;
import com.zalvolor.ui.acitivty.RegisterActivity;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import viewinject.library.core.ViewInjector;

public class LoginActivity<T> extends BaseFragmentActivity implements View.OnClickListener, PlatformActionListener {

	/**
	 * Kept so onDestroy can unregister the same instance that onCreate registered.
	 */
	private RegisterReceiver registerReceiver;
	
	/**
	 * These are compile-time constants, which lets them serve as case labels in the loader
	 * switches. registerRequestCode is used both as the request code for the register screen and
	 * as a loader id.
	 */
	private final int loginLoaderId = 1;
	private final int thirdPartyLoaderId = 2;
	private final int registerRequestCode = 3;
	private final int bindLoaderId = 4;
	public final int loginSuccessCode = 1;
	public final int loginErrorCode = 7;
	public final int loginTypeCode = 3;
	public final int loginWaitCode = 5;
	/**
	 * statusCode value that onLoadFinished treats as a successful server response.
	 */
	public final int loginStateCode = 1;
	public final int loginNoneCode = 0;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ShareSDK is started before any platform is authorized and is stopped again in onDestroy.
		ShareSDK.initSDK(mContext);
		setContentView(R.layout.login_activity);
		ViewInjector.inject(this);
		registerReceiver = new RegisterReceiver();
		IntentFilter filter = new IntentFilter("com.zalvolor.register_scu");
		registerReceiver(this.registerReceiver, filter);
		/**
		 * 初始化按钮和文本框数据
		 */
		usernameEdit = (EditText) findViewById(R.id.ed_logion_name);
		passwordEdit = (EditText) findViewById(R.id.ed_logion_pwd);
		passwordEdit.addTextChangedListener(passwordWatcher);
		usernameEdit.addTextChangedListener(usernameWatcher);
		loginButton = (Button) findViewById(R.id.bt_login);
		registerButton = (Button) findViewById(R.id.bt_regist);
		resetPwdButton = (Button) findViewById(R.id.bt_reset_pwd);
		qqLayout = findViewById(R.id.login_lay_qq);
		sinaLayout = findViewById(R.id.login_lay_sina);
		qqWeiboLayout = findViewById(R.id.login_lay_qqweibo);
		passwordClear = (ImageView) findViewById(R.id.btn_password_clear);
		usernameClear = (ImageView) findViewById(R.id.btn_username_clear);
		qqLayout.setOnClickListener(this);
		sinaLayout.setOnClickListener(this);
		qqWeiboLayout.setOnClickListener(this);
		passwordClear.setOnClickListener(this);
		usernameClear.setOnClickListener(this);
		usernameEdit.requestFocus();
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		resetPwdButton.setOnClickListener(this);
		setClickToFinish(R.id.iv_button_menu_back);
		// A launch whose intent has no action makes action.equals throw. The catch absorbs that,
		// so the screen simply opens without auto-login.
		try {
			String action = getIntent().getAction();
			if (action.equals("com.zalvolor.login_infomation")) {
				String username = getIntent().getStringExtra("username");
				String password = getIntent().getStringExtra("password");
				usernameEdit.setText(username);
				passwordEdit.setText(password);
				// restartLoader replaces any existing loader with this id, so the request is built
				// from the fields that were just filled rather than reusing an older result.
				showLoadingWithCancel("正在登录...", true);
				getSupportLoaderManager().restartLoader(loginLoaderId, null, loaderCallbacks);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 5, the phone-binding screen started by handleLoginResult, is handled
		// here. Its "data" extra is treated as the same JSON response body, so a bound account
		// finishes login through the normal path.
		if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				String response = data.getStringExtra("data");
				if (TextUtils.isEmpty(response)) {
					Toast.makeText(mContext, "登录失败", Toast.LENGTH_SHORT).show();
					return;
				} else {
					handleLoginResult(response);
					Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
				}

			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Parses the server's JSON body and acts on its "data" object. An empty response only shows a
	 * failure toast, and a JSONException is printed and ignored, leaving the screen open.
	 */
	final void handleLoginResult(String response) {
		if (TextUtils.isEmpty(response)) {
			Toast.makeText(mContext, "登录失败", Toast.LENGTH_SHORT).show();
		} else {
			try {
				JSONObject responseJson = new JSONObject(response);
				JSONObject jsonData = responseJson.optJSONObject("data");
				// An isbindphone value of 0, or a missing value, which optInt reads as 0, sends
				// the user to RegisterActivity in binding mode (type 4) before login can finish.
				if (jsonData.optInt("isbindphone") == 0) {
					Intent intent = new Intent(mContext, RegisterActivity.class);
					intent.putExtra("type", 4);//绑定手机号
					intent.putExtra("userid", jsonData.optString("id"));
					startActivityForResult(intent, 5);
				} else {
					// Updates the app-wide current user in place and persists it, then records the
					// id in UserSession for the push checks below.
					UserBean user = GoGoApp.getInstance().getCurrentUser();
					user.setUserId(jsonData.optString("id"));
					user.setPhone(jsonData.optString("phone"));
					user.setName(jsonData.optString("username"));
					user.setNickname(jsonData.optString("nickname"));
					user.setLastLoginTime(jsonData.optString("last_login_time"));
					// The password stored is whatever is in the password field at this moment,
					// including after a third-party login.
					user.setPassword(passwordEdit.getText().toString());
					user.setAvatarUrl(jsonData.optString("userpic"));
					user.setEmail(jsonData.optString("email"));
					user.setSex(jsonData.optString("sex"));
					user.setDescription(jsonData.optString("person_content"));
					user.setProvince(jsonData.optString("address"));
					user.setLoginState(1);
					GoGoApp.getInstance().saveCurrentUser();
					UserSession.saveUserId(user.getUserId());
					Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
					// Push work starts only if it is not already started, and the device is bound
					// only when a push token is already known.
					if (UserSession.isLoggedIn()) {
						if (!UserSession.isPushStarted()) {
							PushManager.startWork(this, 0, "YOUR_BAIDU_PUSH_API_KEY");
						}
						if (!TextUtils.isEmpty(UserSession.getPushToken()))
							try {
								PushBinder.bindPush(mContext, UserSession.getPushUserId(), UserSession.getPushToken());
							} catch (JSONException e) {
								e.printStackTrace();
							}
					}
					// Announces the login with the user id, returns RESULT_OK to the caller, and
					// closes with the roll-down animation.
					Bundle bundle = new Bundle();
					bundle.putString("userid", jsonData.optString("id"));
					IntentHelper.sendBroadcastWithData(mContext, "com.zalvolor.login_scu", bundle);
					setResult(Activity.RESULT_OK);
					finish();
					overridePendingTransition(0, R.anim.anim_roll_down);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows the clear icon only while the username is non-empty, and enables the login button on
	 * the same condition.
	 */
	TextWatcher usernameWatcher = new TextWatcher() {

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		public void afterTextChanged(Editable s) {
			if (TextUtils.isEmpty(usernameEdit.getText().toString())) {
				usernameClear.setVisibility(View.GONE);
			} else {
				usernameClear.setVisibility(View.VISIBLE);
			}
			if (TextUtils.isEmpty(usernameEdit.getText().toString())) {
				loginButton.setEnabled(false);
				loginButton.setClickable(false);
			} else {
				loginButton.setEnabled(true);
				loginButton.setClickable(true);
			}
		}
	};
	TextWatcher passwordWatcher = new TextWatcher() {

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		public void afterTextChanged(Editable s) {
			if (!TextUtils.isEmpty(passwordEdit.getText().toString())) {
				passwordClear.setVisibility(View.VISIBLE);
			} else {
				passwordClear.setVisibility(View.GONE);
			}
			// The login button depends only on the username, so an empty password still leaves it
			// enabled; onClick catches that case instead.
			if (TextUtils.isEmpty(usernameEdit.getText().toString())) {
				loginButton.setEnabled(false);
				loginButton.setClickable(false);
			} else {
				loginButton.setEnabled(true);
				loginButton.setClickable(true);
			}
		}
	};
	ImageView usernameClear;
	ImageView passwordClear;
	EditText usernameEdit;
	EditText passwordEdit;
	Button loginButton;
	private Button registerButton;
	private Button resetPwdButton;
	private View qqLayout;
	private View sinaLayout;
	private View qqWeiboLayout;

	/**
	 * The back key returns RESULT_CANCELED with the roll-down exit animation, and the event is
	 * still passed on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_CANCELED);
			finish();
			overridePendingTransition(0, R.anim.anim_roll_down);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(registerReceiver);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_login) {
			// The emptiness checks use trimmed text, but the loader sends the raw text, so "  bob
			// " passes the check and is posted with its spaces.
			if (TextUtils.isEmpty(usernameEdit.getText().toString().trim())) {
				Toast.makeText(mContext, "用户名不能为空!", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
				Toast.makeText(mContext, "密码不能为空!", Toast.LENGTH_SHORT).show();
			} else {
				showLoadingWithCancel("正在登录...", true);
				getSupportLoaderManager().restartLoader(loginLoaderId, null, loaderCallbacks);
			}
		} else if (id == R.id.bt_regist) {
			// Register mode (type 0). A successful registration comes back through the
			// register_scu broadcast rather than through onActivityResult.
			Intent intent = new Intent(mContext, RegisterActivity.class);
			intent.putExtra("type", 0);
			startActivityForResult(intent, registerRequestCode);

		} else if (id == R.id.bt_reset_pwd) {
			Intent intent = new Intent(mContext, RegisterActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
		} else if (id == R.id.login_lay_qq) {
			// The loading view stays up until onComplete, onCancel or onError dismisses it.
			showLoadingWithCancel("正在登陆中", false);
			authorizePlatform(new QZone(this));
		} else if (id == R.id.login_lay_sina) {
			showLoadingWithCancel("正在登陆中", false);
			authorizePlatform(new SinaWeibo(this));
		} else if (id == R.id.btn_username_clear) {
			usernameEdit.setText(null);
		} else if (id == R.id.btn_password_clear) {
			passwordEdit.setText(null);
		}

	}

	/**
	 * A platform already holding a stored user id has that account removed first, which forces a
	 * fresh authorization. SSO is enabled only for SinaWeibo. showUser(null) then triggers one of
	 * the listener callbacks.
	 */
	private void authorizePlatform(Platform platform) {
		if (platform.isValid()) {
			String userId = platform.getDb().getUserId();
			if (!TextUtils.isEmpty(userId)) {
				platform.removeAccount();
				System.out.println("---userId" + userId);
			}
		}
		if ("SinaWeibo".equals(platform.getName())) {
			platform.SSOSetting(true);
		} else {
			platform.SSOSetting(false);
		}
		platform.setPlatformActionListener(this);
		platform.showUser(null);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		dismissLoading();
		ShareUtil.showNotification("第三方授权取消", mHandler, mContext);
	}

	/**
	 * Sina reads "name" and "avatar_hd"; QZone reads "nickname" and "figureurl_qq_2". A platform
	 * matching neither name only has its loading dismissed.
	 */
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		String platforname = platform.getName();
		String usertoken = platform.getDb().getUserId();
		String username;
		String headurl;
		dismissLoading();
		if (platforname.equals(ShareUtil.sinaWeiboName)) {
			if (res != null) {
				username = (String) res.get("name");
				headurl = (String) res.get("avatar_hd");
				Message message = new Message();
				message.arg1 = 0;
				message.what = 1;
				// String.valueOf turns a missing field into the text "null", so a null avatar
				// becomes "url":"null". JSONObject.quote escapes each value so mHandler can parse
				// the string back.
				message.obj = "{\"name\":" + JSONObject.quote(String.valueOf(username)) + ",\"url\":" + JSONObject.quote(String.valueOf(headurl)) + ",\"type\":\"sina\",\"token\":" + JSONObject.quote(String.valueOf(usertoken)) + "}";
				mHandler.sendMessage(message);
				ShareUtil.showNotification("授权成功", mHandler, mContext);
			} else {
				// 0 is Toast.LENGTH_SHORT.
				Toast.makeText(mContext, "新浪微博登录失败", 0).show();
			}
		} else if (platforname.equals(ShareUtil.qzoneName)) {
			if (res != null) {
				username = (String) res.get("nickname");
				headurl = (String) res.get("figureurl_qq_2");
				Message message = new Message();
				message.arg1 = 1;
				message.what = 1;
				message.obj = "{\"name\":" + JSONObject.quote(String.valueOf(username)) + ",\"url\":" + JSONObject.quote(String.valueOf(headurl)) + ",\"type\":\"qq\",\"token\":" + JSONObject.quote(String.valueOf(usertoken)) + "}";
				mHandler.sendMessage(message);
				ShareUtil.showNotification("授权成功", mHandler, mContext);
			} else {
				ShareUtil.showNotification("QQ登录失败", mHandler, mContext);
			}
		}

	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		dismissLoading();
		ShareUtil.showNotification("授权失败", mHandler, mContext);
	}

	/**
	 * Fills the fields with the credentials carried by the register_scu broadcast and starts
	 * password login. Unlike the other paths, this loading view is not marked cancelable.
	 */
	private final class RegisterReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.zalvolor.register_scu")) {
				String username = intent.getStringExtra("username");
				String password = intent.getStringExtra("password");
				usernameEdit.setText(username);
				passwordEdit.setText(password);
				showLoading("正在登录...");
				getSupportLoaderManager().restartLoader(loginLoaderId, null, loaderCallbacks);
			}
		}
	}

	/**
	 * Builds one DataTask per loader id and routes each result back by the same id. An id outside
	 * the switch yields a null loader.
	 */
	protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new LoaderCallbacks() {

		@Override
		public Loader onCreateLoader(int loaderId, Bundle args) {
			DataTask dataTask = null;
			Map paramsMap = null;
			switch (loaderId) {
			case loginLoaderId:
				paramsMap = new HashMap();
				paramsMap.put("username", usernameEdit.getText().toString());
				paramsMap.put("pwd", passwordEdit.getText().toString());
				dataTask = new DataTask(LoginActivity.this, ApiUrls.userLoginUrl, paramsMap, HttpMethod.ANDPOST);
				break;
			case bindLoaderId:
				paramsMap = new HashMap();
				// This branch reads args without a null check, so a restart with bindLoaderId
				// needs a non-null bundle.
				paramsMap.put("token", args.getString("token"));
				paramsMap.put("type", args.getString("type"));
				paramsMap.put("username", args.getString("name"));
				paramsMap.put("headimg", "");
				dataTask = new DataTask(LoginActivity.this, ApiUrls.otherLoginUrl, paramsMap, HttpMethod.ANDPOST, args);
				break;
			// With null args the request is posted with no parameters. The third-party and
			// registerRequestCode branches build identical requests.
			case thirdPartyLoaderId:
				paramsMap = new HashMap();
				if (args != null) {
					paramsMap.put("token", args.getString("token"));
					paramsMap.put("type", args.getString("type"));
					paramsMap.put("username", args.getString("name"));
					paramsMap.put("headimg", args.getString("url"));
				}
				dataTask = new DataTask(LoginActivity.this, ApiUrls.otherLoginUrl, paramsMap, HttpMethod.ANDPOST, args);
				break;
			case registerRequestCode:
				paramsMap = new HashMap();
				if (args != null) {
					paramsMap.put("token", args.getString("token"));
					paramsMap.put("type", args.getString("type"));
					paramsMap.put("username", args.getString("name"));
					paramsMap.put("headimg", args.getString("url"));
				}
				dataTask = new DataTask(LoginActivity.this, ApiUrls.otherLoginUrl, paramsMap, HttpMethod.ANDPOST, args);
				break;
			}
			return dataTask;
		}

		@Override
		public void onLoadFinished(Loader loader, Object result) {
			ResultHolder resultHolder = (ResultHolder) result;
			Object object = null;
			if (resultHolder != null) {
				object = resultHolder.data;
			}
			switch (((Loader) loader).getId()) {
			case loginLoaderId:
				dismissLoading();
				if (object == null) {
					Toast.makeText(mContext, "登录失败，请检查网络", Toast.LENGTH_SHORT).show();
				} else {
					ResponseBean res = (ResponseBean) object;
					if (res.statusCode == loginStateCode) {
						handleLoginResult(res.resultCode);

					} else {
						String message = TextUtils.isEmpty(res.message) ? "登录失败" : res.message;
						showTranslateDialog(LoginActivity.this, message, loginSuccessCode);
					}
				}
				break;
			case bindLoaderId:
			case thirdPartyLoaderId:
			case registerRequestCode:
				dismissLoading();
				if (object == null) {
					showTranslateDialog(mContext, "当前网络不稳定，请稍后再试", loginSuccessCode);
				} else {
					ResponseBean res = (ResponseBean) object;
					// A failed third-party response stops at the toast; only a status of 1 reaches
					// handleLoginResult.
					if (res.statusCode != loginStateCode) {
						Toast.makeText(mContext, TextUtils.isEmpty(res.message) ? "第三方登录失败" : res.message, Toast.LENGTH_SHORT).show();
						break;
					}
					handleLoginResult(res.resultCode);
				}
				break;
			}
		}

		@Override
		public void onLoaderReset(Loader loader) {

		}
	};

	/**
	 * Created along with the activity, so its messages run on the activity's thread, where the
	 * loader restart in case 1 takes place.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (msg.obj != null) {
					try {
						// Unpacks the string built in onComplete into the bundle keys type, token,
						// name and url that the third-party loader reads. The password loader is
						// destroyed first so its result cannot arrive in the middle of this login.
						// 2 is thirdPartyLoaderId.
						JSONObject json = new JSONObject(msg.obj.toString());
						Bundle data = new Bundle();
						data.putString("type", json.optString("type"));
						data.putString("token", json.optString("token"));
						data.putString("name", json.optString("name"));
						data.putString("url", json.optString("url"));
						getSupportLoaderManager().destroyLoader(loginLoaderId);
						getSupportLoaderManager().restartLoader(2, data, loaderCallbacks);
					} catch (JSONException e) {
						e.printStackTrace();
						dismissLoading();
					}
				}
				break;
			case 8:
				dismissLoading();
				break;
			// arg1 selects the message: 0 for Sina and 1 for QQ, matching the values set in
			// onComplete.
			case 9:
				dismissLoading();
				if (msg.arg1 == 0) {
					Toast.makeText(mContext, "新浪授权失败", 0).show();
				} else if (msg.arg1 == 1) {
					Toast.makeText(mContext, "QQ授权失败", 0).show();
				}
				break;
			default:
				break;
			}
		}
	};
}
