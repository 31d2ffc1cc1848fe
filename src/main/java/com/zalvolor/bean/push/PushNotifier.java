/*
 * Turns a raw push message into a system notification. showPush parses the message into a
 * NoticeBean through HttpResultPush and decides from its type and the UserSession settings whether
 * to show it. It then picks the tap action from isAppInForeground: start MainTabhostActivity when
 * the app is not in front, or send a broadcast to PushBroadCastReceiver when it is. Both paths
 * carry the bean's extra data in a Bundle under data. The static random and receiver are shared by
 * all instances, and the receiver is created on the first foreground push.
 */
package com.zalvolor.bean.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalvolor.R;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.domain.http.service.HttpResultPush;
import com.zalvolor.entities.NoticeBean;
import com.zalvolor.entities.UserBean;
import com.zalvolor.receiver.PushBroadCastReceiver;
import com.zalvolor.ui.acitivty.tabhost.MainTabhostActivity;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public final class PushNotifier {
	/**
	 * Supplies both the PendingIntent request codes and the notification ids. Each push therefore
	 * normally gets its own notification instead of replacing the last one.
	 */
	private final static Random random = new Random(System.currentTimeMillis());
	private NotificationManager notificationManager;

	/** Registered once on the application context and kept for the process lifetime. */
	private static PushBroadCastReceiver pushReceiver;

	private Context context;

	public PushNotifier(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Compared with equals, so a task matches only on this exact package name.
	 */
	private static String packagePrefix = "com.zalvolor";

	/**
	 * Returns null only for an empty string. If parsing or a setter throws, the partly filled bean
	 * is kept with type 4, so showPush then gates it on the type 4 setting.
	 */
	private static NoticeBean parsePush(String push) {
		NoticeBean pushBean;
		if (TextUtils.isEmpty(push)) {
			pushBean = null;
		} else {
			pushBean = new NoticeBean();
			try {
				HttpResultPush realPush = HttpResultPush.parse(push);
				pushBean.setId(realPush.value);
				UserBean userBean = new UserBean();
				userBean.setUserId(realPush.userid);
				pushBean.setUser(userBean);
				pushBean.setType(realPush.type);
				pushBean.setTitle(realPush.title);
				pushBean.setMessage(realPush.message);
				pushBean.data = realPush.extra;
			} catch (Exception e) {
				e.printStackTrace();
				pushBean.setType(4);
			}
		}
		return pushBean;
	}

	/**
	 * Scans up to 100 running tasks. A task counts only if its top or base activity is in the app
	 * package and it either holds more than one activity or starts at MainTabhostActivity.
	 * getRunningTasks is deprecated and on newer platforms may return only the caller's own tasks.
	 */
	private boolean isAppInForeground() {
		boolean flag = false;
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(100);
		for (ActivityManager.RunningTaskInfo task : rti) {
			if ((task.topActivity.getPackageName().equals(packagePrefix) || task.baseActivity.getPackageName().equals(packagePrefix))) {
				if (task.numActivities > 1 || task.baseActivity.getClassName().equals(MainTabhostActivity.class.getName())) {
					flag = true;
					break;
				}
			}
		}
		return flag;
	}

	public final void showPush(String push) {
		NoticeBean pushBean = parsePush(push);
		if (pushBean != null) {
			boolean isnotice = true;
			// Types without a case, such as 5, keep isnotice true and are always shown, while type
			// 3 is never shown.
			switch (pushBean.getType()) {
			case 3:
				isnotice = false;
				break;
			case 2:
				isnotice = UserSession.isType2PushEnabled();
				break;
			case 6:
				isnotice = UserSession.isType6PushEnabled();
				break;
			case 4:
				isnotice = UserSession.isType4PushEnabled();
				break;
			case 32:
				isnotice = UserSession.isType32PushEnabled();
				break;
			}
			if (isnotice) {
				Notification pushNotification = new Notification();
				pushNotification.icon = R.drawable.icon;
				pushNotification.defaults = Notification.DEFAULT_LIGHTS;
				pushNotification.defaults |= Notification.DEFAULT_SOUND;
				pushNotification.defaults |= Notification.DEFAULT_VIBRATE;
				pushNotification.flags = Notification.FLAG_AUTO_CANCEL;
				pushNotification.when = System.currentTimeMillis();
				Intent intent = new Intent();
				String pushmessage ;
				// Type 5 messages hold JSON whose msg field is the text. A message that is not
				// JSON shows empty text.
				if(pushBean.getType() == 5){
					JSONObject js1;
					try {
						js1 = new JSONObject(pushBean.getMessage());
						pushmessage = js1.optString("msg");
					} catch (Exception e) {
						e.printStackTrace();
						pushmessage = "";
					}
					
				}else{
					pushmessage = pushBean.getMessage();
				}
				PendingIntent contentIntent;
				if (!isAppInForeground()) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setAction("com.zalvolor.mainactivity_push");
					intent.setClass(context, MainTabhostActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("push", pushBean.data);
					intent.putExtra("data", mBundle);
					contentIntent = PendingIntent.getActivity(context, random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
				} else {
					// The class lock keeps two concurrent calls from both seeing a null receiver
					// and registering it twice.
					IntentFilter it = new IntentFilter();

					it.addAction("com.zalvolor.mainactivity_push");
					synchronized (PushNotifier.class) {
						if (pushReceiver == null) {
							pushReceiver = new PushBroadCastReceiver();
							context.getApplicationContext().registerReceiver(pushReceiver, it);
						}
					}
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("push", pushBean.data);
					intent.setClass(context, PushBroadCastReceiver.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction("com.zalvolor.mainactivity_push");
					intent.putExtra("data", mBundle);
					contentIntent = PendingIntent.getBroadcast(context, random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
				}
				// A null or empty title falls back to a fixed name.
				String title=pushBean.getTitle();
				if(title==null||title.equals("")){
					title="Lumora";
				}
				pushNotification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
				pushNotification.extras.putCharSequence(Notification.EXTRA_TEXT, pushmessage);
				pushNotification.contentIntent = contentIntent;
				try {
					notificationManager.notify(random.nextInt(), pushNotification);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
