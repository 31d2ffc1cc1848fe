// Replacement for the outside view-injection library (stubs/java, G2), the one injector behind all
// of its names. Each field of the target (and of its superclasses) that carries one of the six
// ViewById-style annotations is set to the view with that id, found under the given view, else
// in the activity's window or the fragment's view; a view that is not there yet is skipped.
package lib.app.core;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import java.lang.reflect.Field;

public final class ViewInjector {

	public static void inject(Activity activity, View root) {
		// peekDecorView: looking the window up must not create its decor before setContentView.
		inject(activity, root, activity.getWindow().peekDecorView());
	}

	public static void inject(Fragment fragment, View root) {
		inject(fragment, root, fragment.getView());
	}

	private static void inject(Object target, View root, View fallback) {
		for (Class<?> type = target.getClass(); type != null && !type.getName().startsWith("android."); type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				int id = idOf(field);
				if (id == 0) {
					continue;
				}
				View view = root == null ? null : root.findViewById(id);
				if (view == null && fallback != null) {
					view = fallback.findViewById(id);
				}
				if (view == null || !field.getType().isInstance(view)) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(target, view);
				} catch (IllegalAccessException e) {
					// a final field keeps its value
				}
			}
		}
	}

	private static int idOf(Field field) {
		lib.ui.kit.annotation.view.ViewById kit = field.getAnnotation(lib.ui.kit.annotation.view.ViewById.class);
		if (kit != null) {
			return kit.id();
		}
		lib.view.inject.annotation.view.ViewById view = field.getAnnotation(lib.view.inject.annotation.view.ViewById.class);
		if (view != null) {
			return view.id();
		}
		lib.ui.inject.annotation.view.ViewById ui = field.getAnnotation(lib.ui.inject.annotation.view.ViewById.class);
		if (ui != null) {
			return ui.id();
		}
		lib.inject.view.annotation.field.ViewById inject = field.getAnnotation(lib.inject.view.annotation.field.ViewById.class);
		if (inject != null) {
			return inject.value();
		}
		viewinject.library.core.annotation.view.ViewById core = field.getAnnotation(viewinject.library.core.annotation.view.ViewById.class);
		if (core != null) {
			return core.value();
		}
		a.a.a.a.a.c c = field.getAnnotation(a.a.a.a.a.c.class);
		return c == null ? 0 : c.pL();
	}
}
