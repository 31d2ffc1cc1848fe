/*
 * Entry points for sharing an entity. share opens the share UI and stores the caller's handler in
 * the static field that ShareActionListener reports to. shareEntity either opens the Weibo edit
 * screen or fills a ShareHost, putting defaults in place of a missing title, text or URL, and
 * shows it. showNotification posts a short notification and removes it 2000 ms later. The platform
 * name fields are the strings compared against platFormName.
 */
package com.zalvolor.share;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.zalvolor.ApiUrls;
import com.zalvolor.R;
import com.zalvolor.domain.share.SocialShareEntity;

/**
 * 平台分享共享工具类
 */

public final class ShareUtil {
	/**
	 * Set by share and cleared by ShareActionListener after one result. shareEntity attaches that
	 * listener only while this field is non-null.
	 */
	static Handler handler;

	public static String qqName = "QQ";
	public static String sinaWeiboName = "SinaWeibo";
	public static String qzoneName = "QZone";
	public static String wechatName = "Wechat";
	public static String wechatMomentsName = "WechatMoments";
	public static String emailName = "Email";
	public static String shortMessageName = "ShortMessage";

	// 是否微博已授权
	public static boolean isSinaWeiboAuthorized(Context context) {
		ShareSDK.initSDK(context);
		Platform sinaWeibo = new SinaWeibo(context);

		// Counts as authorized only when the platform reports valid credentials and a non-empty
		// user id is stored.
		if (sinaWeibo != null && sinaWeibo.isValid()) {
			if (!TextUtils.isEmpty(sinaWeibo.getDb().getUserId())) {
				return true;
			}
		}

		return false;
	}

	public static void share(SocialShareEntity entity, Context context,
			Handler handleSend) {
		if (entity == null) {
			handleSend.post(new ServerErrorToast(context));
		} else {
			try {
				handler = handleSend;

				ShareHost shareHost = new ShareHost();
				shareHost.setShareEntity(entity);
				shareHost.initOptions();
				shareHost.applyOptions();
				shareHost.show(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void showNotification(String message, Handler handler,
			Context context) {
		try {
			Context appContext = context.getApplicationContext();
			Object systemService = appContext.getSystemService("notification");
			NotificationManager nm = (NotificationManager) systemService;
			// Cancelling this id first replaces any earlier share notification.
			// CancelNotificationTask cancels the same id after the delay.
			final int id = 165191050;
			nm.cancel(id);
			long when = System.currentTimeMillis();
			Notification notification = new Notification(R.drawable.icon,
					message, when);
			PendingIntent pi = PendingIntent.getActivity(appContext, 0,
					new Intent(), 0);
			notification.extras.putCharSequence(Notification.EXTRA_TITLE, context.getString(R.string.app_name));
			notification.extras.putCharSequence(Notification.EXTRA_TEXT, message);
			notification.contentIntent = pi;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(id, notification);
			handler.postDelayed(new CancelNotificationTask(nm), 2000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void shareEntity(String platFormName,
			SocialShareEntity entity, Context context, boolean editShare,
			Handler handler) {
		try {
			// Weibo without editShare first goes to the edit screen, which receives the entity.
			// Other platforms, and Weibo with editShare set, share directly.
			if (sinaWeiboName.equals(platFormName) && !editShare) {
				Intent intent = new Intent(context,
						EditShareSinaActivity.class);
				intent.putExtra(EditShareSinaActivity.EXTRA_SHARE_ENTITY,
						entity);
				context.startActivity(intent);
			} else {
				ShareHost shareHost = new ShareHost();
				shareHost.setAppName(context.getString(R.string.app_name));

				String title = entity.getTitle();
				if (!TextUtils.isEmpty(title)) {
					shareHost.setTitle(title);
				} else {
					shareHost.setTitle("Acme分享");
				}

				String content = entity.getContent();
				// Email puts the link in the body. For example, content "x" with no URL becomes
				// "x" plus a space plus the site URL, and empty content becomes "...".
				if (emailName.equals(platFormName)) {
					shareHost.setText((TextUtils.isEmpty(content) ? "..." : content) + " "
							+ (TextUtils.isEmpty(entity.getUrl()) ? ApiUrls.siteUrl : entity.getUrl()));
				} else {
					if (!TextUtils.isEmpty(content)) {
						shareHost.setText(content);
					} else {
						shareHost.setText("...");
					}
				}
				shareHost.setImageUrl(entity.getImageUrl());
				String url = entity.getUrl();
				if (!TextUtils.isEmpty(url)) {
					shareHost.setTitleUrl(url);
					shareHost.setUrl(url);
				} else {
					String defaultUrl = ApiUrls.siteUrl;
					shareHost.setTitleUrl(defaultUrl);
					shareHost.setUrl(defaultUrl);
				}

				shareHost.setSite(context.getString(R.string.app_name));
				shareHost.setSiteUrl(ApiUrls.siteUrl);

				shareHost.initOptions();

				if (platFormName != null) {
					shareHost.setPlatform(platFormName);
				}

				shareHost.applyOptions();

				// 仅在已保存回调 Handler 时监听分享结果
				if (ShareUtil.handler != null) {
					// The listener shows its notifications through the handler parameter of this
					// method, while its result message goes to the static handler.
					shareHost.setCallback(new ShareActionListener(handler, context));
				}

				String successTip = "分享操作正在后台进行…";
				showNotification(successTip, handler, context);

				shareHost.show(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
