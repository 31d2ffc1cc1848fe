// Stand-in for the outside push service SDK's settings (stubs/java, G9): nothing to switch.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {

	public static void enableDebugMode(Context context, boolean debug) {
	}
}
