// Replacement for the outside image loader under this name (stubs/java, G1): all of its work is
// in a.a.a.c_2; create hands out one shared instance.
package lib.app.core;

import android.content.Context;

public class AppSession extends lib.ui.kit.AppSession {

	private static AppSession instance;

	private AppSession(Context context) {
		super(context);
	}

	public static synchronized AppSession create(Context context) {
		if (instance == null) {
			instance = new AppSession(context);
		}
		return instance;
	}
}
