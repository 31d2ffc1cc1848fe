// Replacement for the outside view injector under this name (stubs/java, G2): hands the fragment
// to lib.app.core.ViewInjector.
package app.common.support;

import android.support.v4.app.Fragment;
import android.view.View;

public final class ViewInjector {
	public static void inject(Fragment fragment, View root) {
		lib.app.core.ViewInjector.inject(fragment, root);
	}
}
