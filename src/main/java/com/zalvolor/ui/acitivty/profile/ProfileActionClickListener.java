/*
 * Handles clicks on the back, praise and comment buttons of a DynamicInfoListFragment. A user who
 * is not logged in is first sent to LoginActivity under request code 3, and any other view id is
 * ignored.
 */
package com.zalvolor.ui.acitivty.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.ui.acitivty.WriteCommentActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;

final class ProfileActionClickListener implements View.OnClickListener {

	final DynamicInfoListFragment owner;

	ProfileActionClickListener(DynamicInfoListFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		if (id == R.id.iv_button_menu_back) {
			owner.activity.finish();
		}else if (id == R.id.bt_praise) {
			if (!GoGoApp.getInstance().isLoggedIn()) {
				Intent intent = new Intent(owner.mContext, LoginActivity.class);
				intent.setAction("com.zalvolor.login_default");
				owner.startActivityForResult(intent, 3);
			} else {
				// A logged-in praise restarts loader 1 with the fragment's loaderCallbacks2.
				owner.getSupportLoaderManager().restartLoader(1, null, owner.loaderCallbacks2);
			}
		} else if (id == R.id.bt_dynamic_comment) {
			// 发表评论
			if (!GoGoApp.getInstance().isLoggedIn()) {
				Intent intent = new Intent(owner.mContext, LoginActivity.class);
				intent.setAction("com.zalvolor.login_default");
				owner.startActivityForResult(intent, 3);
			} else {
				Bundle data = new Bundle();
				// Type 3 and the fragment's targetId go to WriteCommentActivity in the data
				// bundle, and its result returns under request code 18.
				data.putInt("type", 3);
				data.putString("id", owner.targetId);
				// 写评论界面
				Intent writeComment = new Intent(owner.activity, WriteCommentActivity.class);
				writeComment.putExtra("data", data);
				owner.startActivityForResult(writeComment, 18);
			}
		}

	}

}
