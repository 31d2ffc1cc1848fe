// Stand-in for the outside push service SDK (stubs/java, G9): the push service is not rebuilt,
// so starting, location push and tags do nothing and no registration result ever arrives.
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.List;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
	}

	public static void enableLbs(Context context) {
	}

	public static void setTags(Context context, List<String> tags) {
	}
}
