/*
 * Checks for a newer app version and validates downloaded APKs. checkUpdate either sends a direct
 * request handled by UpdateResponseHandler or, in a FragmentActivity, restarts loader 1 with
 * loaderCallbacks. Results reach UpdateHandler through mHandler, which shows dialogs and toasts
 * using the activity, showResultToast, updateCallback and progressDialog held here.
 */
package com.zalvolor.bean;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager.LoaderCallbacks;

import com.a.a.a.a_2;
import com.a.a.a.i;
import com.zalvolor.ApiUrls;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.ui.widgets.ProgressDialog;

import java.util.Arrays;
import java.util.HashSet;

public final class UpdateChecker<T> {
	Activity activity;

	boolean showResultToast = true;
	public UpdateCallback updateCallback;

	private int[] extraIds;

	String TAG = "ApkUpdate";
	private final int mStartState = 1;
	int mStateIdle = -1;
	int FAILED = 0;
	int mStateDownloading = 1;
	int mStateFinished = 2;

	ProgressDialog progressDialog;

	public UpdateChecker(Activity activity, int[] id) {
		this.activity = activity;
		extraIds = id;
	}

	/**
	 * Field initializers run before the constructor body, so the objects built here and for
	 * mHandler receive this while activity is still null.
	 */
	protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new UpdateLoaderCallbacks(this);

	/**
	 * Bound to the looper of the thread that creates the checker.
	 */
	Handler mHandler = new UpdateHandler(this);

	/**
	 * True only when the archive parses and is the same package with the same signature set as the
	 * installed app; any exception gives false.
	 */
	public boolean isValidApk(String filePath) {
		try {
			PackageManager packageManager = activity.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageArchiveInfo(
					filePath, PackageManager.GET_ACTIVITIES
							| PackageManager.GET_SIGNATURES);
			if (packageInfo != null
					&& isSignedAsInstalled(packageManager, packageInfo))
				return true;
		} catch (Exception e) {
		}
		return false;
	}

	private boolean isSignedAsInstalled(PackageManager packageManager,
			PackageInfo archiveInfo) throws PackageManager.NameNotFoundException {
		String packageName = activity.getPackageName();
		if (!packageName.equals(archiveInfo.packageName))
			return false;
		PackageInfo installed = packageManager.getPackageInfo(packageName,
				PackageManager.GET_SIGNATURES);
		Signature[] archiveSignatures = archiveInfo.signatures;
		Signature[] installedSignatures = installed.signatures;
		if (archiveSignatures == null || installedSignatures == null
				|| archiveSignatures.length == 0)
			return false;
		// Compared as sets, so order and repeats do not matter: [A, B] against [B, A] matches.
		return new HashSet<Signature>(Arrays.asList(archiveSignatures))
				.equals(new HashSet<Signature>(Arrays.asList(installedSignatures)));
	}

	public void checkUpdate(boolean flag) {
		showResultToast = flag;
		if (!(activity instanceof FragmentActivity)) {
			int screenWidth = ScreenUtils.getVersionCode(activity);

			i params = new i();
			// The value from ScreenUtils.getVersionCode is sent as versionid.
			params.put("versionid", String.valueOf(screenWidth));
			params.put("sofewareid", "1");

			UpdateResponseHandler mJsonHandler = new UpdateResponseHandler(this);

			String url = ApiUrls.checkUpdateUrl;
			a_2 httpClient = new a_2(30000);
			if (url == null)
				throw new NullPointerException("url can not null");
			httpClient.d(url, params, mJsonHandler);
			return;
		}
		((FragmentActivity) activity).getSupportLoaderManager().restartLoader(
				1, null, loaderCallbacks);
	}
}
