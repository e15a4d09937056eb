package demo2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Groups the attributes that a class binds.
 */
@Target(ElementType.TYPE)
public @interface BindingTargets {
    BindingTarget[] value();
}
