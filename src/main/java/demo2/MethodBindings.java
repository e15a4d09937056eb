package demo2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Groups the attribute-to-method mappings of a class.
 */
@Target(ElementType.TYPE)
public @interface MethodBindings {
    MethodBinding[] value();
}
