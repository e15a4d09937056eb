package demo2;

import java.lang.annotation.Target;

/**
 * Names a view type and the attribute bound on it.
 */
@Target({})
public @interface BindingTarget {
    Class<?> type();
    String attribute();
}
