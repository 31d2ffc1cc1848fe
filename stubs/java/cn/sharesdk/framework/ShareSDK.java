// Stand-in for the outside share / sign-in SDK (stubs/java, G8): the share and sign-in services are
// not rebuilt, so there is nothing to start or stop.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
