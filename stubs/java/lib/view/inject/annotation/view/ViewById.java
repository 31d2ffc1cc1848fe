// Replacement for an outside view-injection annotation (stubs/java, G2): marks a field to be set
// to the view with this id; lib.app.core.ViewInjector reads it.
package lib.view.inject.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewById {
	int id();
}
