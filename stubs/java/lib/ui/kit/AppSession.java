// Replacement for the outside image loader under this name (stubs/java, G1): all of its work is
// in a.a.a.c_2.
package lib.ui.kit;

import android.content.Context;

import a.a.a.c_2;

public class AppSession extends c_2 {
	protected AppSession(Context context) {
		super(context);
	}
}
