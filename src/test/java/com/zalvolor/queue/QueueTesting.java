package com.zalvolor.queue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.UserBean;

import org.robolectric.shadows.ShadowDialog;

/** The queue tests' signed-in user (the server's seeded user 1001, as a login leaves it) and screen reading. */
final class QueueTesting {

	static void login() {
		UserBean user = GoGoApp.getInstance().getCurrentUser();
		user.setUserId("1001");
		user.setName("果果");
		user.setPhone("13800000001");
		user.setLoginState(1);
		UserSession.saveUserId("1001");
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The text of the latest top prompt (BaseFragmentActivity.showTranslateDialog), or null. */
	static String prompt() {
		String latest = null;
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			View content = dialog.getWindow().getDecorView().findViewById(com.zalvolor.R.id.translate_prompt_content);
			latest = content == null ? latest : ((TextView) content).getText().toString();
		}
		return latest;
	}
}
