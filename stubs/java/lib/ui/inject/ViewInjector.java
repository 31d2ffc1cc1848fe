// Replacement for the outside view injector under this name (stubs/java, G2): hands the activity
// to lib.app.core.ViewInjector.
package lib.ui.inject;

import android.app.Activity;

public final class ViewInjector {
	public static void inject(Activity activity) {
		lib.app.core.ViewInjector.inject(activity, null);
	}
}
