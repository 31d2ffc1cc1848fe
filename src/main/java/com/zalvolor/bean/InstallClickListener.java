/*
 * Handles the install action of the update dialog. After checking the SD card, it installs a
 * matching APK already in the download folder, or it starts a new download with a progress dialog.
 */
package com.zalvolor.bean;

import android.view.View;
import android.widget.Toast;

import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.entities.FilterBean;
import com.zalvolor.service.DownloadService;
import com.zalvolor.ui.widgets.ProgressDialog;

import java.io.File;

final class InstallClickListener implements android.view.View.OnClickListener {

	private final FilterBean updateInfo;
	final UpdateHandler handler;

	InstallClickListener(UpdateHandler updatehandler, FilterBean info) {
		super();
		handler = updatehandler;
		updateInfo = info;
	}

	public final void onClick(View view) {
		if (!ScreenUtils.isSdCardAvailable()) {
			Toast.makeText(handler.owner.activity, "SD卡不存在，请检查SD卡",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (ScreenUtils.getSdCardFreeSize() < 10L) {
			Toast.makeText(handler.owner.activity, "SD卡剩余存储空间不足",
					Toast.LENGTH_SHORT).show();
			return;
		}
		final UpdateChecker updateChecker = handler.owner;
		final String updateUrl = updateInfo.label;
		String fullPath = null;
		if (!ScreenUtils.isFileExists(AppPaths.DOWNLOAD_DIR)) {
			ScreenUtils.createDir(AppPaths.DOWNLOAD_DIR);
		}

		// 已下载且有效的安装包直接安装，否则重新下载
		String apkName = ScreenUtils.getFileName(updateUrl, "apk");
		// The file name comes from the update URL; a null name means no cached copy is checked and
		// a download follows.
		if (apkName != null) {
			fullPath = AppPaths.DOWNLOAD_DIR + File.separator + apkName;
			// A file that exists but fails isValidApk, because it is another package or has other
			// signatures, is ignored and downloaded again.
			if (!ScreenUtils.isFileExists(fullPath) || !updateChecker.isValidApk(fullPath))
				fullPath = null;
		}
		if (fullPath != null) {
			IntentHelper.installApk(handler.owner.activity, fullPath);
			if (handler.owner.progressDialog != null
					&& handler.owner.progressDialog.isShowing())
				handler.owner.progressDialog.dismiss();
		} else {
			// Created before the download starts because UpdateHandler's progress cases
			// dereference owner.progressDialog without a null check.
			updateChecker.progressDialog = new ProgressDialog(handler.owner.activity);
			updateChecker.progressDialog.show();
			DownloadService.handler = handler;
			DownloadService.startDownload(updateInfo.label, "DemoApp");
		}

	}
}
