package demo2;

import java.lang.annotation.Target;

/**
 * Ties a listener attribute of a view to the setter that installs it.
 */
@Target({})
public @interface ListenerBinding {
    Class<?> view();
    String attribute();
    String setter();
}
