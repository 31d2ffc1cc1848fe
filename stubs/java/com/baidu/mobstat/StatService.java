// Stand-in for the outside analytics SDK (stubs/java, G10): analytics is not rebuilt, so page
// and event reports go nowhere.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId, String label, int count) {
	}
}
