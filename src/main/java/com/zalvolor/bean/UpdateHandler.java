/*
 * Turns update and download messages into UI for an UpdateChecker: an update dialog, result
 * toasts, progress updates and the install of a finished APK. Every message is dropped while the
 * owner's activity is null.
 */
package com.zalvolor.bean;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.entities.FilterBean;
import com.zalvolor.ui.dialog.LaterClickListener;
import com.zalvolor.ui.dialog.OkClickListener;

final class UpdateHandler extends Handler {
	final UpdateChecker owner;

	UpdateHandler(UpdateChecker updatechecker) {
		super();
		owner = updatechecker;
	}

	public final void handleMessage(Message message) {
		if (owner.activity == null)
			return;
		switch (message.what) {
		case 1: {
			FilterBean info = (FilterBean) message.obj;
			if (owner.updateCallback != null)
				owner.updateCallback.onUpdateFound();
			// Literal backslash-n pairs become line breaks, then each break gets a "* " bullet, so
			// "a\nb" turns into "a", a break and "* b", and the first line has no bullet.
			final String strUpdateInfo = "检测到新版本（" + info.value + "），立即更新？"
					+ "\n" + "\n"
					+ info.unit.replace("\\n", "\n").replace("\n", "\n* ");
			Activity activity = owner.activity;
			InstallClickListener installListener = new InstallClickListener(this, info);
			boolean cancelable;
			// An enabled FilterBean marks a forced update: the dialog cannot be cancelled and the
			// later button is disabled.
			if (info.enabled) {
				cancelable = false;
			} else {
				cancelable = true;
			}
			AlertDialog dialog = new AlertDialog.Builder(activity).create();
			// setContentView comes after show() because AlertDialog installs its own content when
			// first shown, which would replace this layout.
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.dialog_upload_apk);
			TextView msgView = (TextView) window.findViewById(R.id.tv_msg_info);
			TextView titleView = (TextView) window.findViewById(R.id.tv_title);
			if (strUpdateInfo != null)
				msgView.setText(strUpdateInfo);
			titleView.setText("升级提示");
			window.findViewById(R.id.tv_ok).setOnClickListener(
					new OkClickListener(installListener, dialog));
			View laterView = window.findViewById(R.id.tv_later);
			laterView.setOnClickListener(new LaterClickListener(dialog));
			// 强制更新时不允许稍后更新
			if (!cancelable)
				laterView.setEnabled(false);
			dialog.setCancelable(cancelable);
			break;
		}
		case 19:
			// The else pairs with the inner if, so with showResultToast false nothing happens, not
			// even the callback.
			if (owner.showResultToast)
				if (owner.updateCallback != null)
					owner.updateCallback.onNoUpdate();
				else
					Toast.makeText(owner.activity, "检查更新失败!",
							Toast.LENGTH_LONG).show();
			break;
		case 18:
			// Returning early here also leaves any progress dialog showing.
			if (!owner.showResultToast)
				break;
			if (owner.progressDialog != null && owner.progressDialog.isShowing())
				owner.progressDialog.dismiss();
			if (owner.updateCallback != null) {
				owner.updateCallback.onNoUpdate();
				break;
			} else {
				Toast.makeText(owner.activity, "已经是最新版本",
						Toast.LENGTH_LONG).show();
				break;
			}
		case 3:
			// obj must be an integer string and progressDialog must already exist, or this throws.
			owner.progressDialog.setTotalSize(Integer.parseInt(message.obj
					.toString()));
			break;
		// Where default sits among the cases does not change which case matches.
		default:
			break;
		case 2:
			owner.progressDialog.setDownloadedSize(Integer.parseInt(message.obj
					.toString()));
			break;
		case 16:
			if (owner.progressDialog != null && owner.progressDialog.isShowing())
				owner.progressDialog.dismiss();
			Toast.makeText(owner.activity, "下载失败请访问 http://www.app-download.example/ 最新版本!",
					Toast.LENGTH_LONG).show();
			break;
		case 17:
			// Whether or not the APK is valid, the progress dialog is dismissed after the install
			// attempt or the toast.
			String apkPath = message.obj.toString();
			if (owner.isValidApk(apkPath))
				IntentHelper.installApk(owner.activity, apkPath);
			else
				Toast.makeText(owner.activity, "下载失败请访问 http://www.app-download.example/ 最新版本!",
						Toast.LENGTH_LONG).show();
			if (owner.progressDialog != null && owner.progressDialog.isShowing())
				owner.progressDialog.dismiss();
			break;

		}
	}
}
