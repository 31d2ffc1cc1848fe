/*
 * Application object that restores the last signed-in user when the process starts and then serves
 * app-wide objects to the rest of the code. onCreate publishes static references, reads the
 * account row for the stored user id into currentUser, and starts DownloadService. In debug mode
 * it also starts ObserveActivityService and applies a stored base-URL override. The y-interface
 * getters create their helper objects once, under a lock, and then reuse them. saveCurrentUser
 * writes currentUser back to the same table and posts a UserSyncTask on the main-thread handler.
 */
package com.zalvolor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import com.android.gallerylibs.c.ai;
import com.android.gallerylibs.c.bl;
import com.android.gallerylibs.c.l;
import com.android.gallerylibs.c.r;
import com.android.gallerylibs.d.q;
import com.android.gallerylibs.model.y;
import com.baidu.frontia.FrontiaApplication;
import com.zalvolor.bean.CipherConfig;
import com.zalvolor.bean.DesCipher;
import com.zalvolor.bean.LocationEntity;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.db.DatabaseHelper;
import com.zalvolor.db.DatabaseManager;
import com.zalvolor.db.DatabaseUtil;
import com.zalvolor.entities.UserBean;
import com.zalvolor.service.DownloadService;
import com.zalvolor.service.ObserveActivityService;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class GoGoApp extends FrontiaApplication implements y {

	/**
	 * Static, so any class can read the id through getSavedDeviceId without holding the instance;
	 * it stays null until setDeviceId is called.
	 */
	private static String deviceId;
	private r downloadManager;
	private static GoGoApp instance;
	private static Context mContext;
	private ai imageManager;
	/**
	 * activity is the source for getDisplayMetrics; topActivity is only stored and returned.
	 */
	private Activity activity = null;
	private Activity topActivity = null;
	private DisplayMetrics cachedDisplayMetrics = null;
	private LocationEntity settings;
	private l networkManager;
	private q taskScheduler;
	private DatabaseUtil dataStore;
	private MediaPlayer mMediaPlayer;

	public static void setDeviceId(String str) {
		deviceId = str;
	}

	public static Context getContext() {
		return mContext;
	}

	public static String getSavedDeviceId() {
		return deviceId;
	}

	public static GoGoApp getInstance() {
		return instance;
	}

	public final void addListener(AppCallback paramAppCallback) {
		listeners.add(paramAppCallback);
	}

	public final void setTopActivity(Activity ac) {
		topActivity = ac;
	}

	/**
	 * The l instance is built on first call and has dF() run once before any caller receives it;
	 * synchronized on this keeps concurrent first calls from building two.
	 */
	@Override
	public final synchronized l da() {
		if (networkManager == null) {
			networkManager = new l(this);
			networkManager.dF();
		}
		return networkManager;
	}

	@Override
	public final Context db() {
		return this;
	}

	@Override
	public final synchronized q dc() {
		if (taskScheduler == null) {
			taskScheduler = new q();
		}
		return taskScheduler;
	}

	/**
	 * Order matters here: instance and mContext are set first so that the static getters already
	 * work while the library and database singletons below initialise.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mContext = this;
		this.settings = LocationEntity.getInstance();
		com.android.gallerylibs.d.d.r(this);
		bl.ei();
		DatabaseManager.getInstance(mContext);
		if (currentUser == null) {
			dataStore = new DatabaseUtil();
			String userId = UserSession.getUserId();

			// Restore the last user from the local database
			UserBean one = new UserBean();
			// With no stored user id, or no matching row, currentUser still becomes an empty
			// UserBean rather than null.
			if (!TextUtils.isEmpty(userId)) {
				String sql = "select * from " + DatabaseHelper.getInstance().accountTable + "    where    userid  =  " + userId;
				Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, null);
				if (cursor.moveToNext()) {
					one.setUserId(userId);
					one.setName(cursor.getString(cursor.getColumnIndex("username")));
					one.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
					one.setEmail(cursor.getString(cursor.getColumnIndex("email")));
					one.setNickname(cursor.getString(cursor.getColumnIndex("usernickname")));
					// The password column is decrypted only when non-empty, so a row without a
					// stored password leaves the bean's password unset.
					if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("userpwd")))) {
						one.setPassword(com.zalvolor.bean.DesCipher.decrypt(
								CipherConfig.aesIv,
								cursor.getString(cursor.getColumnIndex("userpwd"))));
					}
					one.setSchool(cursor.getString(cursor.getColumnIndex("usermark")));
					one.setDescription(cursor.getString(cursor
							.getColumnIndex("description")));
					one.setLoginState(cursor.getInt(cursor
							.getColumnIndex("online")));
					one.setAvatarUrl(cursor.getString(cursor
							.getColumnIndex("userimage")));
					one.setSex(cursor.getString(cursor
							.getColumnIndex("gender")));
					one.setTalentName(cursor.getString(cursor.getColumnIndex("talent")));
					one.setProvince(cursor.getString(cursor.getColumnIndex("address")));
					one.setBirthDate(cursor.getString(cursor.getColumnIndex("brithday")));
					one.setLastLoginTime(cursor.getString(cursor.getColumnIndex("logindate")));
				}
				cursor.close();
			}
			currentUser = one;
		}
		startService(new Intent(mContext, DownloadService.class));
		// A debug build installs one crash handler class; a release build installs the other.
		if (Logger.debugEnabled) {
			com.zalvolor.crash.CrashHandler.getInstance().init(getApplicationContext());
			Intent intent = new Intent(mContext,
					ObserveActivityService.class);
			mContext.startService(intent);

			// A host stored in the preferences overrides the default one
			String ipHost = PreferenceUtil.getString(mContext, "ip_host",
					AppConstants.API_BASE_URL);
			// Preferences return API_BASE_URL when no "ip_host" is stored, so setBaseUrl is called
			// only for a host that differs from the default.
			if (!AppConstants.API_BASE_URL.equals(ipHost)) {
				com.zalvolor.api.ApiUrls.setBaseUrl(ipHost);
			}
		} else {
			com.zalvolor.bean.CrashHandler.getInstance().init(this);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/**
	 * Guarded by mLock instead of this, so the first construction here does not wait on da, dc or
	 * ey.
	 */
	@Override
	public final ai ex() {
		ai manager;
		synchronized (mLock) {
			if (imageManager == null) {
				imageManager = new ai(this);
			}
			manager = imageManager;
		}
		return manager;
	}

	@Override
	public final synchronized r ey() {
		if (downloadManager == null) {
			// The directory sits under the external cache dir. mkdirs is followed by a second
			// isDirectory check, so any failure to create it ends in a RuntimeException instead of
			// handing r an unusable path.
			File file = new File(getExternalCacheDir(), "download");
			if (!file.isDirectory()) {
				file.mkdirs();
			}
			if (!file.isDirectory()) {
				throw new RuntimeException("fail to create: "
						+ file.getAbsolutePath());
			}
			downloadManager = new r(this, file);
		}
		return downloadManager;
	}

	public final Activity getActivity() {
		return activity;
	}

	public final DisplayMetrics getDisplayMetrics() {
		DisplayMetrics localDisplayMetrics = this.cachedDisplayMetrics;
		if (localDisplayMetrics != null) {
			return localDisplayMetrics;
		}
		// Metrics are cached only when read from a real activity. The 480x800 fallback below is
		// rebuilt on every call until setActivity supplies one.
		if (activity != null) {
			Display localDisplay = activity.getWindowManager()
					.getDefaultDisplay();
			localDisplayMetrics = new DisplayMetrics();
			localDisplay.getMetrics(localDisplayMetrics);
			this.cachedDisplayMetrics = localDisplayMetrics;
		} else {
			localDisplayMetrics = new DisplayMetrics();
			localDisplayMetrics.widthPixels = 480;
			localDisplayMetrics.heightPixels = 800;
		}
		return localDisplayMetrics;
	}

	/**
	 * When the player is playing, the same instance is only stopped and returned. Otherwise any
	 * old player is released and a fresh one is returned. Two calls made while nothing plays
	 * therefore give two different objects.
	 */
	public final MediaPlayer getMediaPlayer() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
		} else {
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
			}
			mMediaPlayer = new MediaPlayer();
		}
		return mMediaPlayer;
	}

	public final void setActivity(Activity paramActivity) {
		activity = paramActivity;
	}

	public final Activity getTopActivity() {
		return topActivity;
	}

	private Handler handler = new Handler();
	private Object mLock = new Object();
	/**
	 * Package-private HashSet filled by addListener, so registering the same callback twice keeps
	 * one entry.
	 */
	Set<AppCallback> listeners = new HashSet<AppCallback>();

	UserBean currentUser = null;

	public final UserBean getCurrentUser() {
		return currentUser;
	}

	/**
	 * Logged in means a loaded user whose login state is exactly 1; any other state counts as
	 * logged out.
	 */
	public final boolean isLoggedIn() {
		return (currentUser != null) && (currentUser.getLoginState() == 1);
	}

	/**
	 * Requires currentUser to be set, otherwise it throws NullPointerException. Database errors
	 * are caught and printed, and the sync task is posted even when the write failed.
	 */
	public final void saveCurrentUser() {
		if (currentUser == null) {
			throw new NullPointerException("static  can not null");
		}
		try {
			UserBean bean = currentUser;
			ContentValues v = new ContentValues();
			v.put("userid", bean.getUserId());
			v.put("username", bean.getName());
			v.put("phone", bean.getPhone());
			v.put("email", bean.getEmail());
			v.put("usernickname", bean.getNickname());
			// An empty password writes no userpwd value, matching the read side, which decrypts
			// only non-empty values.
			if (!TextUtils.isEmpty(bean.getPassword())) {
				v.put("userpwd", DesCipher.encrypt(CipherConfig.aesIv,
						bean.getPassword().toString()));
			}
			v.put("usermark", bean.getSchool());
			v.put("description", bean.getDescription());
			v.put("online", bean.getLoginState());
			v.put("userimage", bean.getAvatarUrl());
			v.put("gender", bean.getSex());
			v.put("talent", bean.getTalentName());
			v.put("address", bean.getProvince());
			v.put("logindate", bean.getLastLoginTime());
			v.put("brithday", bean.getBirthDate());
			v.put("visitor", bean.getVisitorScope());
			// Both "address" and "province" receive getProvince(), and onCreate reads the province
			// back from "address".
			v.put("province", bean.getProvince());
			v.put("city", bean.getCity());

			// replace inserts the row, or overwrites an existing row that conflicts on a unique
			// key, so repeated saves of the same user do not fail on a constraint.
			DatabaseHelper.getInstance().getWritableDatabase()
					.replace(DatabaseHelper.getInstance().accountTable, null, v);
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		// Posted to the handler created with the application object, so the task runs later on
		// that handler's looper, not inside this call.
		handler.post(new UserSyncTask(this));

	}

	public final LocationEntity getSettings() {
		return settings;
	}

}
