/*
 * Robolectric tests for the profile editor and the single-field editor, each run against a stub
 * server created before the test and stopped after it. start always attaches the bundle under the
 * data extra. editor fills in userid and an optional JSON profile, and field fills in type and
 * starting content. The editor is driven through its own buttons and dialogs, and results from the
 * screens it starts are fed back with receiveResult. Each step therefore depends on the one
 * before: a first bt_save press switches to edit mode, and a second press saves. Outcomes are
 * checked on the stub's user record, the app's current user, toasts, broadcasts and the activity
 * result.
 */
package com.zalvolor.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.RegularEditeActivity;
import com.zalvolor.ui.acitivty.profile.PersonEditeActivity;
import com.zalvolor.ui.widgets.CityPickerDialog;
import com.zalvolor.ui.widgets.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PROFILE-14 (view / edit a profile) and PROFILE-16 (single-field editor). */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditJobsTest {

	private StubServer server;

	@Before
	public void startServer() {
		server = AppServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static <T extends Activity> T start(Class<T> type, Bundle data) {
		Intent intent = new Intent(GoGoApp.getContext(), type);
		// The extra is put even when data is null.
		intent.putExtra("data", data);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static PersonEditeActivity<?> editor(String userId, String json) {
		Bundle data = new Bundle();
		data.putString("userid", userId);
		data.putString("data", json);
		return start(PersonEditeActivity.class, data);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	// PROFILE-14: the owner edits nickname (through the single-field editor), bio, address and sex, then saves.
	@Test
	public void ownerSavesEditedProfile() {
		Session.logIn(server, "1001");
		PersonEditeActivity<?> editor = editor("1001", null);
		assertEquals("编辑资料", text(editor, R.id.tv_title));
		assertEquals("男", text(editor, R.id.tx_sex));
		// The first press of bt_save only switches to edit mode: its label becomes 保存, and the
		// next press saves.
		editor.findViewById(R.id.bt_save).performClick();
		assertEquals("保存", text(editor, R.id.bt_save));

		editor.findViewById(R.id.ly_nickname).performClick();
		ShadowActivity.IntentForResult field = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(RegularEditeActivity.class.getName(), field.intent.getComponent().getClassName());
		// Type 1 is the nickname field, opened with the current nickname as content.
		assertEquals(1, field.intent.getBundleExtra("data").getInt("type"));
		assertEquals("gogo", field.intent.getBundleExtra("data").getString("content"));
		// receiveResult hands the editor the value the single-field editor would return, without
		// running that screen.
		shadowOf(editor).receiveResult(field.intent, Activity.RESULT_OK, new Intent().putExtra("data", "果果乐"));
		editor.findViewById(R.id.ly_mark).performClick();
		field = shadowOf(editor).getNextStartedActivityForResult();
		// The same path for the bio: its returned value is saved later as desc.
		shadowOf(editor).receiveResult(field.intent, Activity.RESULT_OK, new Intent().putExtra("data", "爱吃火锅"));

		editor.findViewById(R.id.ly_address).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker instanceof CityPickerDialog);
		((WheelView) picker.findViewById(R.id.wheel1)).setCurrentItem(28);
		picker.findViewById(R.id.bt_ensure).performClick();
		assertEquals("四川 成都", text(editor, R.id.tx_address));
		((RadioGroup) editor.findViewById(R.id.rg_sex)).check(R.id.rb_female);

		// Actions of all broadcasts sent are collected after the save, so the login broadcast that
		// refreshes the user is found among any others.
		List<String> broadcasts = new ArrayList<String>();
		editor.findViewById(R.id.bt_save).performClick();
		Await.until(() -> "资料保存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("果果乐", server.users.get("1001").get("nickname").getAsString());
		assertEquals("爱吃火锅", server.users.get("1001").get("desc").getAsString());
		assertEquals("成都", server.users.get("1001").get("city").getAsString());
		// The female button is stored on the server as sex 2.
		assertEquals("2", server.users.get("1001").get("sex").getAsString());
		for (Intent sent : shadowOf(GoGoApp.getInstance()).getBroadcastIntents()) {
			broadcasts.add(sent.getAction());
		}
		assertTrue(broadcasts.contains("com.zalvolor.login_scu"));
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		// After a save, the button shows its view-mode label again.
		assertEquals("编辑资料", text(editor, R.id.bt_save));
		assertEquals("果果乐", GoGoApp.getInstance().getCurrentUser().getName());

		// A picture from the gallery, cropped, becomes the avatar: uploaded, kept by the server.
		editor.findViewById(R.id.bt_save).performClick();
		// The avatar area opens a choice dialog, where item 1 picks from the gallery.
		editor.findViewById(R.id.rl_widget).performClick();
		shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(android.net.Uri.fromFile(new java.io.File("/sdcard/DCIM/me.jpg"))));
		// The picked image goes on to the crop action, whose result carries a 128 by 128 bitmap in
		// its data extra.
		ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		android.graphics.Bitmap cropped = android.graphics.Bitmap.createBitmap(128, 128, android.graphics.Bitmap.Config.ARGB_8888);
		shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		// Two seconds of looper time let the upload's posted work run before the toast is awaited.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
		Await.until(() -> "上传图片成功".equals(ShadowToast.getTextOfLatestToast()));
		String avatar = server.users.get("1001").get("headimg").getAsString();
		// The server names the stored avatar with the user id, and the current user's avatar URL
		// must end with that name.
		assertTrue(avatar.startsWith("avatar1001_"));
		assertTrue(GoGoApp.getInstance().getCurrentUser().getAvatarUrl().endsWith(avatar));
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

		// Saved again with nothing changed: the editor just closes.
		editor.findViewById(R.id.bt_save).performClick();
		// Opening the address picker and cancelling changes nothing, so the following save press
		// just finishes the editor.
		editor.findViewById(R.id.ly_address).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
		editor.findViewById(R.id.bt_save).performClick();
		assertTrue(editor.isFinishing());
	}

	// PROFILE-14: another user's profile is read-only, with the age worked out from the birthday.
	@Test
	public void othersProfileIsReadOnly() {
		Session.logIn(server, "1001");
		PersonEditeActivity<?> viewer = editor("1002",
				"{\"id\":\"1002\",\"username\":\"lily\",\"desc\":\"爱拍照\",\"sex\":\"2\",\"brithday\":\"2000-01-01\"}");
		assertEquals("个人资料", text(viewer, R.id.tv_title));
		assertEquals("女", text(viewer, R.id.tx_sex));
		assertEquals("年龄", text(viewer, R.id.tx_age_flag));
		assertTrue(Integer.parseInt(text(viewer, R.id.tx_age)) >= 24);
		// Another user's profile has no clickable rows and no save button.
		assertFalse(viewer.findViewById(R.id.ly_nickname).isClickable());
		assertEquals(android.view.View.GONE, viewer.findViewById(R.id.bt_save).getVisibility());
	}

	private static RegularEditeActivity<?> field(int type, String content) {
		Bundle data = new Bundle();
		data.putInt("type", type);
		data.putString("content", content);
		return start(RegularEditeActivity.class, data);
	}

	// PROFILE-16: a free nickname is checked with the server and handed back.
	@Test
	public void freeNicknameIsReturned() {
		// No logIn: the single-field editor is opened without a session.
		RegularEditeActivity<?> edit = field(1, "gogo");
		assertEquals("编辑用户名", text(edit, R.id.tv_title));
		((EditText) edit.findViewById(R.id.ed_content)).setText("新名字abc");
		// The nickname is checked with the server before the screen finishes with RESULT_OK and
		// returns the value in the data extra.
		edit.findViewById(R.id.bt_send).performClick();
		Await.until(edit::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		assertEquals("新名字abc", shadowOf(edit).getResultIntent().getStringExtra("data"));
	}

	// PROFILE-16: a nickname in use or of the wrong length, a bad email, a bio over 100 are refused.
	@Test
	public void refusedValuesStayOnTheEditor() {
		RegularEditeActivity<?> name = field(1, "");
		((EditText) name.findViewById(R.id.ed_content)).setText("lily");
		// lily is already taken, which is known only after the server answers, so this toast is
		// awaited; the length checks below answer at once.
		name.findViewById(R.id.bt_send).performClick();
		Await.until(() -> "此昵称已经被使用".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) name.findViewById(R.id.ed_content)).setText("ab");
		name.findViewById(R.id.bt_send).performClick();
		assertEquals("不能少于4个字符", ShadowToast.getTextOfLatestToast());
		((EditText) name.findViewById(R.id.ed_content)).setText("十四个字符以上的名字");
		name.findViewById(R.id.bt_send).performClick();
		assertEquals("不能多于14个字符", ShadowToast.getTextOfLatestToast());
		assertFalse(name.isFinishing());

		RegularEditeActivity<?> email = field(4, "");
		((EditText) email.findViewById(R.id.ed_content)).setText("not-an-email");
		email.findViewById(R.id.bt_send).performClick();
		// The format check answers at once; a well-formed address that is already in use is
		// refused only after the server replies.
		assertEquals("请输正確的郵箱格式", ShadowToast.getTextOfLatestToast());
		((EditText) email.findViewById(R.id.ed_content)).setText("lily@example.com");
		email.findViewById(R.id.bt_send).performClick();
		Await.until(() -> "此邮箱已经被使用".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(email.isFinishing());

		RegularEditeActivity<?> bio = field(3, "");
		StringBuilder longBio = new StringBuilder();
		for (int i = 0; i < 51; i++) {
			longBio.append('话');
		}
		((EditText) bio.findViewById(R.id.ed_content)).setText(longBio);
		bio.findViewById(R.id.bt_send).performClick();
		assertEquals("只能输入100个字符", ShadowToast.getTextOfLatestToast());
		((EditText) bio.findViewById(R.id.ed_content)).setText("一句话");
		bio.findViewById(R.id.bt_send).performClick();
		// A short bio passes and is returned in the data extra.
		assertEquals("一句话", shadowOf(bio).getResultIntent().getStringExtra("data"));
	}
}
