/*
 * Covers logging in and the screens reached from the login screen, run in Robolectric against a
 * stub server. It tests password login, Weibo login (including a new Weibo user who must first
 * bind a phone), the two registration steps, and resetting a forgotten password. The helpers
 * `loginScreen`, `type`, `tap`, `logIn` and `requestCode` act as a user would. `awaitPrompt` and
 * `awaitToast` poll until an asynchronous reply shows up. Flows that span several screens are
 * chained by hand: a test reads the intent one screen started, builds that activity from it, and
 * feeds the result back with `receiveResult`. Outcomes are checked in `UserSession`, on
 * `GoGoApp`'s current user, in broadcasts, and in the stub server's `users`, `smsOutbox` and push
 * bindings.
 */
package com.zalvolor.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.UserBean;
import com.zalvolor.server.CoreApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.RegisterActivity;
import com.zalvolor.ui.acitivty.RegisterNextActivity;
import com.zalvolor.ui.acitivty.RestPassWordActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.sina.weibo.SinaWeibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LOGIN-1 to LOGIN-6: log in, third-party login, bind a phone, register, reset the password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	/**
	 * Prefix of the screen classes' names, used to compare started components by class name
	 * without loading the class.
	 */
	private static final String SCREENS = "com.zalvolor.ui.acitivty.";

	/**
	 * Created by `AppServer.start()` before each test and stopped after it. Some tests stop it
	 * early to simulate a missing network.
	 */
	private StubServer server;
	private final GoGoApp app = GoGoApp.getInstance();

	@Before
	public void startServer() {
		server = AppServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static <A extends Activity> A start(Class<A> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The login screen as every login gate opens it. */
	static LoginActivity<?> loginScreen() {
		// Opens the login screen with the action "com.zalvolor.login_default", as it is opened in
		// the app, rather than with an empty intent.
		return start(LoginActivity.class, new Intent("com.zalvolor.login_default"));
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	/** The text of the top prompt (BaseFragmentActivity.showTranslateDialog). */
	static String prompt() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.translate_prompt_content);
		return text == null ? null : text.getText().toString();
	}

	static void awaitPrompt(String text) {
		Await.until(() -> text.equals(prompt()));
	}

	static void awaitToast(String text) {
		Await.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	/** Asks for the SMS code and returns the one the server sent to the phone. */
	private String requestCode(RegisterActivity<?> screen, String phone) {
		int sent = server.smsOutbox.size();
		type(screen, R.id.ed_cellphone_num, phone);
		tap(screen, R.id.bt_cellphone_code);
		Await.until(() -> server.smsOutbox.size() > sent
				&& ((Button) screen.findViewById(R.id.bt_cellphone_code)).getText().toString().startsWith("剩余"));
		String[] sms = server.smsOutbox.get(server.smsOutbox.size() - 1);
		assertEquals(phone, sms[0]);
		return sms[1];
	}

	/**
	 * Fills both fields and taps login. The reply is asynchronous, so callers wait for its effect
	 * themselves.
	 */
	private void logIn(LoginActivity<?> login, String name, String password) {
		type(login, R.id.ed_logion_name, name);
		type(login, R.id.ed_logion_pwd, password);
		tap(login, R.id.bt_login);
	}

	// LOGIN-1
	@Test
	public void logInWithPhoneAndPassword() {
		LoginActivity<?> login = loginScreen();
		// Login stays disabled while both fields are empty, and typing both enables it.
		assertFalse(login.findViewById(R.id.bt_login).isEnabled());
		logIn(login, "13800000001", "123456");
		assertTrue(login.findViewById(R.id.bt_login).isEnabled());
		assertEquals(View.VISIBLE, login.findViewById(R.id.btn_password_clear).getVisibility());
		Await.until(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1001", UserSession.getUserId());
		UserBean user = app.getCurrentUser();
		assertTrue(app.isLoggedIn());
		assertEquals("gogo", user.getName());
		assertEquals("13800000001", user.getPhone());
		assertEquals("123456", user.getPassword());
		// Reads the last broadcast, because earlier ones may have been sent while the screen
		// opened. The success broadcast carries the user id in its "data" bundle.
		Intent loggedIn = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("com.zalvolor.login_scu", loggedIn.getAction());
		assertEquals("1001", loggedIn.getBundleExtra("data").getString("userid"));
	}

	@Test
	public void logInByUserNameBindsThePushChannelToTheUser() {
		// With a push config saved before login, a successful login must send a binding of push id
		// "push-7" to user 1001.
		UserSession.setPushConfig("{\"appId\":\"app\",\"channelId\":\"ch\",\"userId\":\"push-7\"}");
		LoginActivity<?> login = loginScreen();
		logIn(login, "gogo", "123456");
		Await.until(() -> server.api(CoreApi.class).pushBindings.containsKey("push-7"));
		assertEquals("1001", server.api(CoreApi.class).pushBindings.get("push-7").get("gogouserid"));
	}

	@Test
	public void logInRefusals() {
		LoginActivity<?> login = loginScreen();
		// A name of only spaces is refused as empty, so the name is trimmed before the check.
		logIn(login, "  ", "123456");
		assertEquals("用户名不能为空!", ShadowToast.getTextOfLatestToast());
		logIn(login, "gogo", "");
		assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());
		// A wrong password is reported in a prompt dialog, not a toast, and the screen stays open
		// and logged out.
		logIn(login, "gogo", "654321");
		awaitPrompt("用户名或密码错误");
		assertFalse(login.isFinishing());
		assertFalse(app.isLoggedIn());
		// With the server stopped, the request fails and a network toast is shown instead of the
		// wrong-password prompt.
		server.stop();
		logIn(login, "gogo", "123456");
		awaitToast("登录失败，请检查网络");
		assertFalse(login.isFinishing());
	}

	@Test
	public void backLeavesWithoutLogin() {
		LoginActivity<?> login = loginScreen();
		tap(login, R.id.iv_button_menu_back);
		assertTrue(login.isFinishing());
		// Back finishes with `RESULT_CANCELED`, so callers waiting on the login see no login.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
	}

	/** The sign-in service's platform once the user has authorized this account. */
	private static SinaWeibo authorized(Context context, final String token) {
		return new SinaWeibo(context) {
			@Override
			public PlatformDb getDb() {
				return new PlatformDb() {
					@Override
					public String getUserId() {
						return token;
					}
				};
			}
		};
	}

	/**
	 * The profile map the platform passes to `onComplete`. The "name" value becomes the user name
	 * of a newly created account, as the new-user test checks.
	 */
	private static HashMap<String, Object> weiboUser(String name) {
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("name", name);
		res.put("avatar_hd", "http://img.example/avatar.png");
		return res;
	}

	// LOGIN-2
	@Test
	public void logInWithWeibo() {
		LoginActivity<?> login = loginScreen();
		// A failed authorization is shown as a notification, not a toast, so the test reads the
		// text extra of the first notification.
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The sign-in stand-in can't authorize.
		tap(login, R.id.login_lay_sina);
		assertEquals("授权失败", shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence("android.text").toString());
		assertFalse(login.isFinishing());
		// An authorized account already linked to user 1001.
		login.onComplete(authorized(login, "weibo-1001"), 8, weiboUser("果果微博"));
		Await.until(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("1001", UserSession.getUserId());
		// A Weibo login leaves the current user's password as an empty string.
		assertEquals("", app.getCurrentUser().getPassword());
	}

	// LOGIN-3
	@Test
	public void newWeiboUserBindsAPhoneThenIsLoggedIn() {
		LoginActivity<?> login = loginScreen();
		// An unlinked id makes the server create a new user. Login then asks that user to bind a
		// phone before finishing.
		login.onComplete(authorized(login, "weibo-new"), 8, weiboUser("新微博用户"));
		Await.until(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult bind = shadowOf(login).getNextStartedActivityForResult();
		// The bind screen is opened for a result with request code 5, with `type` 4 and the new
		// user's id as top-level extras.
		assertEquals(5, bind.requestCode);
		assertEquals(4, bind.intent.getIntExtra("type", -1));
		String userId = bind.intent.getStringExtra("userid");
		assertEquals("新微博用户", server.users.get(userId).get("username").getAsString());
		assertFalse(app.isLoggedIn());

		// The same `RegisterActivity` opened with `type` 4 shows a submit label and the bind hint
		// instead of the registration layout.
		RegisterActivity<?> register = start(RegisterActivity.class, bind.intent);
		Button submit = (Button) register.findViewById(R.id.bt_regist_next);
		assertEquals("提交", submit.getText().toString());
		assertEquals(View.VISIBLE, register.findViewById(R.id.tx_bindcellphone_hit).getVisibility());
		String code = requestCode(register, "13900000009");
		// Submit stays disabled until an SMS code is typed.
		assertFalse(submit.isEnabled());
		type(register, R.id.ed_smscode, code);
		assertTrue(submit.isEnabled());
		tap(register, R.id.bt_regist_next);
		Await.until(register::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		assertEquals("13900000009", server.users.get(userId).get("mobile").getAsString());

		// Hands the bind screen's result back to the login screen. Only then does login finish and
		// switch the session to the new user.
		shadowOf(login).receiveResult(bind.intent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
		assertTrue(login.isFinishing());
		assertEquals(userId, UserSession.getUserId());
		assertEquals("13900000009", app.getCurrentUser().getPhone());
	}

	@Test
	public void phoneBoundToAnotherUserIsRefused() {
		// Creates user 1500 with no mobile, so the phone typed below is already owned by someone
		// else: user 1001, whose number it is.
		JsonObject user = new JsonObject();
		user.addProperty("id", 1500);
		user.addProperty("username", "nophone");
		server.users.put("1500", user);
		Intent bind = new Intent().putExtra("type", 4).putExtra("userid", "1500");
		RegisterActivity<?> register = start(RegisterActivity.class, bind);
		// The code check: getcode refuses a registered phone.
		type(register, R.id.ed_cellphone_num, "13800000001");
		tap(register, R.id.bt_cellphone_code);
		awaitPrompt("该手机号已被注册");
		// After the refusal the code button is enabled again, so the user can try another number
		// without waiting out a countdown.
		assertTrue(register.findViewById(R.id.bt_cellphone_code).isEnabled());
	}

	// LOGIN-4
	@Test
	public void registerStepOneChecksThePhoneAndTheCode() {
		LoginActivity<?> login = loginScreen();
		tap(login, R.id.bt_regist);
		// Registration is opened for a result with request code 3.
		ShadowActivity.IntentForResult opened = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(3, opened.requestCode);
		RegisterActivity<?> register = start(RegisterActivity.class, opened.intent);
		assertEquals("注册", ((TextView) register.findViewById(R.id.tv_title)).getText().toString());
		Button codeButton = (Button) register.findViewById(R.id.bt_cellphone_code);
		// Seven digits are not a full phone number, so the code button stays disabled.
		type(register, R.id.ed_cellphone_num, "1390000");
		assertFalse(codeButton.isEnabled());
		String code = requestCode(register, "13900000001");
		// Right after a code is sent the button stays disabled while its countdown runs.
		assertFalse(codeButton.isEnabled());

		// Picks a code that surely differs from the one sent: "111111" if the sent code happens to
		// be "000000", otherwise "000000".
		type(register, R.id.ed_smscode, code.equals("000000") ? "111111" : "000000");
		tap(register, R.id.bt_regist_next);
		assertEquals(register.getString(R.string.smscode_error), ShadowToast.getTextOfLatestToast());
		// The correct code typed with a different phone is refused, so the code is checked against
		// the phone it was sent to.
		type(register, R.id.ed_cellphone_num, "13900000002");
		type(register, R.id.ed_smscode, code);
		tap(register, R.id.bt_regist_next);
		assertEquals("手机号码与验证码有误", ShadowToast.getTextOfLatestToast());
		type(register, R.id.ed_cellphone_num, "");
		tap(register, R.id.bt_regist_next);
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());

		// The code field still holds the correct code from the step above, so restoring the phone
		// is enough to pass.
		type(register, R.id.ed_cellphone_num, "13900000001");
		tap(register, R.id.bt_regist_next);
		ShadowActivity.IntentForResult next = shadowOf(register).getNextStartedActivityForResult();
		assertEquals(SCREENS + "RegisterNextActivity", next.intent.getComponent().getClassName());
		// Step two is opened for a result with request code 1, and receives the verified phone in
		// the "data" bundle.
		assertEquals(1, next.requestCode);
		assertEquals("13900000001", next.intent.getBundleExtra("data").getString("phone"));
		// A `RESULT_OK` from step two makes step one finish too.
		shadowOf(register).receiveResult(next.intent, Activity.RESULT_OK, null);
		assertTrue(register.isFinishing());
	}

	/**
	 * Builds the "data" bundle that `RegisterNextActivity` and `RestPassWordActivity` read the
	 * phone and user name from.
	 */
	private static Intent withData(String phone, String username) {
		Bundle data = new Bundle();
		data.putString("phone", phone);
		data.putString("username", username);
		return new Intent().putExtra("data", data);
	}

	// LOGIN-5 and the login with the registered password
	@Test
	public void registerStepTwoThenTheAutomaticLogin() {
		// The login screen is opened first so the test can check that finishing registration also
		// finishes it.
		LoginActivity<?> login = loginScreen();
		RegisterNextActivity<?> next = start(RegisterNextActivity.class, withData("13900000001", ""));
		type(next, R.id.ed_cellphone_num, "小明同学");
		type(next, R.id.ed_password, "secret1");
		tap(next, R.id.bt_regist_submit);
		Await.until(next::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(next).getResultCode());
		Await.until(login::isFinishing);
		String id = UserSession.getUserId();
		JsonObject user = server.users.get(id);
		assertEquals("小明同学", user.get("username").getAsString());
		assertEquals("13900000001", app.getCurrentUser().getPhone());

		// Later logins with the phone and the new password reach the same user id. A wrong
		// password given with the nickname is still refused.
		LoginActivity<?> again = loginScreen();
		logIn(again, "13900000001", "secret1");
		Await.until(again::isFinishing);
		assertEquals(id, UserSession.getUserId());
		LoginActivity<?> wrong = loginScreen();
		logIn(wrong, "小明同学", "secret2");
		awaitPrompt("用户名或密码错误");
	}

	@Test
	public void registerStepTwoChecks() {
		RegisterNextActivity<?> next = start(RegisterNextActivity.class, withData("13900000001", ""));
		// Each case is {nickname, password, expected toast}, tried in order on the same screen.
		// For example, "abc" has 3 characters and is below the nickname minimum of 4, and "12345"
		// has 5 characters and is below the password minimum of 6.
		String[][] cases = {
				{ "", "secret1", next.getString(R.string.hint_nickname) },
				{ "小明!", "secret1", next.getString(R.string.nickname_illegal) },
				{ "abc", "secret1", "昵称请输入4到15个字符" },
				{ "小明同学", "", next.getString(R.string.pwd_notempty) },
				{ "小明同学", "12345", "密码请输入6到16个字符" } };
		for (String[] c : cases) {
			type(next, R.id.ed_cellphone_num, c[0]);
			type(next, R.id.ed_password, c[1]);
			tap(next, R.id.bt_regist_submit);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// After the loop the nickname field still holds "小明同学" from the last case. With the
		// password made valid, only the unchecked protocol box is left to refuse the submit.
		type(next, R.id.ed_password, "secret1");
		((android.widget.CheckBox) next.findViewById(R.id.cb_protocol)).setChecked(false);
		tap(next, R.id.bt_regist_submit);
		assertEquals(next.getString(R.string.agree_protocol), ShadowToast.getTextOfLatestToast());
		((android.widget.CheckBox) next.findViewById(R.id.cb_protocol)).setChecked(true);
		// "gogo" is user 1001's name, so the server refuses it and the screen stays open.
		type(next, R.id.ed_cellphone_num, "gogo");
		tap(next, R.id.bt_regist_submit);
		awaitPrompt("该昵称已被使用");
		assertFalse(next.isFinishing());
	}

	// LOGIN-6
	@Test
	public void resetTheForgottenPasswordThenLogIn() {
		LoginActivity<?> login = loginScreen();
		tap(login, R.id.bt_reset_pwd);
		// The reset flow is started with plain `startActivity`, so its intent is taken from the
		// application's queue.
		RegisterActivity<?> register = start(RegisterActivity.class, nextStarted());
		assertEquals("找回密码", ((TextView) register.findViewById(R.id.tv_title)).getText().toString());
		String code = requestCode(register, "13800000001");
		type(register, R.id.ed_smscode, code);
		tap(register, R.id.bt_regist_next);
		ShadowActivity.IntentForResult opened = shadowOf(register).getNextStartedActivityForResult();
		RestPassWordActivity<?> reset = start(RestPassWordActivity.class, opened.intent);
		// The reset screen shows the user name "gogo" that belongs to the verified phone.
		assertEquals("用户名:   gogo", ((TextView) reset.findViewById(R.id.tv_username)).getText().toString());
		type(reset, R.id.ed_password, "newpass1");
		// Two valid but different passwords give the mismatch message.
		type(reset, R.id.ed_password_again, "newpass2");
		tap(reset, R.id.bt_regist_submit);
		assertEquals(reset.getString(R.string.input_pwd_notequals), ShadowToast.getTextOfLatestToast());
		// "new1" is both too short and different from "newpass2", yet the length message is shown,
		// so length is checked before equality.
		type(reset, R.id.ed_password, "new1");
		tap(reset, R.id.bt_regist_submit);
		assertEquals("密码需为6到16个字符", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.ed_password, "newpass2");
		tap(reset, R.id.bt_regist_submit);
		Await.until(reset::isFinishing);
		assertEquals("newpass2", server.users.get("1001").get("password").getAsString());
		// A successful reset also logs the user in, and the new password is saved on the current
		// user.
		Await.until(login::isFinishing);
		assertEquals("1001", UserSession.getUserId());
		assertEquals("newpass2", app.getCurrentUser().getPassword());
	}

	@Test
	public void resetCodeForAnUnknownPhoneIsRefused() {
		// The screen is opened with `type` 1 and no other setup. An unknown phone is refused with
		// a prompt, and no SMS is queued.
		RegisterActivity<?> register = start(RegisterActivity.class, new Intent().putExtra("type", 1));
		type(register, R.id.ed_cellphone_num, "13911112222");
		tap(register, R.id.bt_cellphone_code);
		awaitPrompt("该手机号未注册");
		assertNotNull(register.findViewById(R.id.bt_cellphone_code));
		assertTrue(server.smsOutbox.isEmpty());
	}
}
