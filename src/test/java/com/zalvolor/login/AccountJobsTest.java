package com.zalvolor.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.UserBean;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.ModifyPasswordActivity;
import com.zalvolor.ui.acitivty.WeiboFriendActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LOGIN-7 to LOGIN-12: the account screens of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	private StubServer server;
	private final GoGoApp app = GoGoApp.getInstance();

	@Before
	public void logIn() {
		server = AppServer.start();
		UserSession.saveUserId("1001");
		UserBean user = app.getCurrentUser();
		user.setUserId("1001");
		user.setName("gogo");
		user.setPhone("13800000001");
		user.setLevel(1);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static <A extends Activity> A start(Class<A> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String prompt() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.translate_prompt_content);
		return text == null ? null : text.getText().toString();
	}

	// LOGIN-11
	@Test
	public void changeThePassword() {
		ModifyPasswordActivity<?> screen = start(ModifyPasswordActivity.class, new Intent());
		type(screen, R.id.change_password_content, "123456");
		type(screen, R.id.change_password_new_content, "abc");
		assertFalse(screen.findViewById(R.id.change_password_bottom).isEnabled());
		type(screen, R.id.change_password_new_content, "abcdef");
		assertTrue(screen.findViewById(R.id.change_password_bottom).isEnabled());
		screen.findViewById(R.id.change_password_bottom).performClick();
		Await.until(screen::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("abcdef", server.users.get("1001").get("password").getAsString());
	}

	@Test
	public void changeThePasswordRefusals() {
		ModifyPasswordActivity<?> screen = start(ModifyPasswordActivity.class, new Intent());
		type(screen, R.id.change_password_new_content, "abcdef");
		screen.findViewById(R.id.change_password_bottom).performClick();
		assertEquals("原密码不能为空", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.change_password_content, "wrong1");
		screen.findViewById(R.id.change_password_bottom).performClick();
		Await.until(() -> "密码错误，请重新输入".equals(prompt()));
		assertEquals("123456", server.users.get("1001").get("password").getAsString());
		server.stop();
		screen.findViewById(R.id.change_password_bottom).performClick();
		Await.until(() -> screen.getString(R.string.net_unconnect).equals(ShadowToast.getTextOfLatestToast()));
		screen.findViewById(R.id.change_password_cancel).performClick();
		assertTrue(screen.isFinishing());
	}

	// LOGIN-9
	@Test
	public void removeTheBoundWeiboAccount() {
		Bundle data = new Bundle();
		data.putInt("type", 1);
		WeiboFriendActivity<?> screen = start(WeiboFriendActivity.class, new Intent().putExtra("data", data));
		screen.findViewById(R.id.bt_cancel_bind).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("是否要取消绑定？", ((TextView) dialog.findViewById(R.id.popup_window_content)).getText().toString());
		dialog.findViewById(R.id.popup_window_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.bt_cancel_bind).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.popup_window_confirm).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}
}
