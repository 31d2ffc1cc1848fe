// Stand-in for the outside share SDK's resource helper (stubs/java, G8): a folder under the app's
// cache for the given name.
package cn.sharesdk.framework.utils;

import android.content.Context;

import java.io.File;

public class R {
	public static String getCachePath(Context context, String name) {
		File dir = new File(context.getCacheDir(), name);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
