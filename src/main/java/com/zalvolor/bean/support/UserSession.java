/*
 * Static reads and writes of user, push and notification settings in the default preferences,
 * reached through GoGoApp's context. Many methods are aliases for the same key; for example, the
 * token, the session id and the push user id all come from "userid".
 */
package com.zalvolor.bean.support;

import android.content.Context;
import android.text.TextUtils;

import com.zalvolor.GoGoApp;

/**
 * 登录用户、推送绑定和消息设置的本地状态, 存在默认的SharedPreferences中.
 * 同一个值的几个名字(如 getUserId/getSessionId)读写同一个键.
 */
public final class UserSession {

	/**
	 * The application context is used, so these methods work without an activity.
	 */
	private static Context context() {
		return GoGoApp.getContext();
	}

	/**
	 * All string reads go through one helper, so each key has a single default.
	 */
	private static String get(String key, String defValue) {
		return PreferenceUtil.getString(context(), key, defValue);
	}

	// 当前登录用户的id, 未登录时为"".
	public static String getUserId() {
		return get("userid", "");
	}

	public static String getCurrentUserId() {
		return getUserId();
	}

	public static String getSessionId() {
		return getUserId();
	}

	public static String getUserInfo() {
		return getUserId();
	}

	public static void saveUserId(String userId) {
		// Every setter alias of the user id ends here and writes the "userid" key.
		PreferenceUtil.putString(context(), "userid", userId);
	}

	public static void setUserId(String userId) {
		saveUserId(userId);
	}

	public static void setSessionId(String userId) {
		saveUserId(userId);
	}

	public static void setUserInfo(String userId) {
		saveUserId(userId);
	}

	public static boolean isLoggedIn() {
		// Login state is held by the application object, not derived from "userid".
		return GoGoApp.getInstance().isLoggedIn();
	}

	public static String getToken() {
		return getUserId();
	}

	public static int getThemeId() {
		// With no saved theme, the platform's light no-title theme is used.
		return PreferenceUtil.getPreferences(context()).getInt("theme", android.R.style.Theme_Light_NoTitleBar);
	}

	// 推送服务绑定后由推送接收器写入的 {appId, channelId, userId}.
	public static String getPushConfig() {
		return get("push_config", "");
	}

	public static String getPushToken() {
		return getPushConfig();
	}

	public static void setPushConfig(String config) {
		PreferenceUtil.putString(context(), "push_config", config);
	}

	public static boolean isPushStarted() {
		// Push counts as started once a non-empty config has been saved. The default "" means not
		// bound.
		return !TextUtils.isEmpty(getPushConfig());
	}

	public static boolean isPushRegistered() {
		return isPushStarted();
	}

	public static String getPushUserId() {
		return getUserId();
	}

	public static String getRemark() {
		return getUserId();
	}

	public static boolean isSystemMsgEnabled() {
		// The four message toggles default to enabled when never set.
		return PreferenceUtil.getBoolean(context(), "enable_systemmsg", true);
	}

	public static boolean isFriendMsgEnabled() {
		return PreferenceUtil.getBoolean(context(), "enable_friendmsg", true);
	}

	public static boolean isCommentMsgEnabled() {
		return PreferenceUtil.getBoolean(context(), "enable_commentmsg", true);
	}

	public static boolean isPrivateMsgEnabled() {
		return PreferenceUtil.getBoolean(context(), "enable_privatemsg", true);
	}

	// 推送类型: 2 评论, 4 系统消息, 6 新朋友, 32 私信.
	public static boolean isType2PushEnabled() {
		return isCommentMsgEnabled();
	}

	public static boolean isType4PushEnabled() {
		return isSystemMsgEnabled();
	}

	public static boolean isType6PushEnabled() {
		return isFriendMsgEnabled();
	}

	public static boolean isType32PushEnabled() {
		return isPrivateMsgEnabled();
	}

	public static boolean isContactSyncEnabled() {
		// Contact sync is off until it is turned on; setPhoneSyncEnabled writes the same key.
		return PreferenceUtil.getBoolean(context(), "contact_sync", false);
	}

	public static void setContactSyncEnabled(boolean enabled) {
		PreferenceUtil.putBoolean(context(), "contact_sync", enabled);
	}

	public static void setPhoneSyncEnabled(boolean enabled) {
		setContactSyncEnabled(enabled);
	}

	public static String getCityName() {
		// The "成都市" default matches the city name the debug location in LocationEntity produces.
		return get("city_name", "成都市");
	}

	public static void setRemindEnabled(boolean enabled) {
		PreferenceUtil.putBoolean(context(), "number_ArowNumberRemindState", enabled);
	}

	public static void setWaitingNumber(Integer number) {
		// number is unboxed to an int, so passing null throws NullPointerException.
		PreferenceUtil.getPreferences(context()).edit().putInt("table_number", number).commit();
	}

	public static int getTableNumber() {
		// Reads the key that setWaitingNumber writes; it is 1 until something has been saved.
		return PreferenceUtil.getPreferences(context()).getInt("table_number", 1);
	}
}
