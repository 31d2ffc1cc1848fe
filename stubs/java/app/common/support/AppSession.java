// Replacement for the outside image loader under this name (stubs/java, G1): all of its work is
// in a.a.a.c_2; getInstance hands out one shared instance.
package app.common.support;

import android.content.Context;

import a.a.a.c_2;

public class AppSession extends c_2 {

	private static AppSession instance;

	private AppSession(Context context) {
		super(context);
	}

	public static synchronized AppSession getInstance(Context context) {
		if (instance == null) {
			instance = new AppSession(context);
		}
		return instance;
	}
}
