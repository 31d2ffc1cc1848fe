/*
 * Validates the edited text according to the activity's type when submit is pressed. Nicknames
 * (type 1) and emails (type 4) are checked locally and then through a loader. Type 3 only checks
 * length and returns the text directly, and other types do nothing.
 */
package com.zalvolor.ui.acitivty;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.zalvolor.bean.util.InputValidator;
import com.zalvolor.bean.util.PinyinUtil;

//确定提交
final class RegularEditSubmitListener implements OnClickListener{
	final RegularEditeActivity activity;
	
	 RegularEditSubmitListener(RegularEditeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (activity.type) {
		/**
		 * 昵称的验证,需要调用服务器的接口
		 */
		case 1:
			// Length comes from PinyinUtil.getTextLength. Accepted nicknames measure 4 to 14
			// inclusive, so a length of 3 or 15 shows a toast and stops.
			if (PinyinUtil.getTextLength(activity.contentEdit.getText().toString()) < 4) {
				Toast.makeText(activity.mContext, "不能少于4个字符",
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (PinyinUtil.getTextLength(activity.contentEdit.getText().toString()) > 14) {
				Toast.makeText(activity.mContext, "不能多于14个字符",
						Toast.LENGTH_SHORT).show();
				break;
			}
			activity.showLoading("昵称验证中，请稍后...");
			// restartLoader drops any earlier loader with id 1, so onCreateLoader reads the
			// current text again on each press.
			activity.getSupportLoaderManager().restartLoader(1, null,
					activity.loaderCallbacks);
			break;
		/**
		 * 长度的验证,不需要调用服务器的接口
		 */
		case 3:

			// Empty text is accepted and returned. Only non-empty text longer than 100 is
			// rejected.
			if (!TextUtils.isEmpty(activity.contentEdit.getText().toString())) {
				if (PinyinUtil.getTextLength(activity.contentEdit.getText().toString()) > 100) {
					Toast.makeText(activity.mContext, "只能输入100个字符",
							Toast.LENGTH_SHORT).show();
					break;
				}
			}

			Intent data3 = new Intent();
			data3.putExtra("data", activity.contentEdit.getText().toString());
			activity.setResult(Activity.RESULT_OK, data3);
			activity.finish();

			break;
		/**
		 * 邮箱地址的验证,需要调用服务器的接口
		 */
		case 4:
			if (!InputValidator.isEmail(activity.contentEdit.getText()
					.toString())) {
				Toast.makeText(activity.mContext, "请输正確的郵箱格式",
						Toast.LENGTH_SHORT).show();
				break;
			}
			activity.showLoading("邮箱验证中，请稍后...");
			// Runs only after the local email format check passes, and uses loader id 2.
			activity.getSupportLoaderManager().restartLoader(2, null,
					activity.loaderCallbacks);

			break;
		}
	}
}
