// Replacement for the outside view injector under this name (stubs/java, G2): hands the fragment
// to lib.app.core.ViewInjector.
package a.a.a;

import android.support.v4.app.Fragment;
import android.view.View;

public final class a_2 {
	public static void a(Fragment fragment, View root) {
		lib.app.core.ViewInjector.inject(fragment, root);
	}
}
