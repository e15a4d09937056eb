package demo2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a static method as the setter for the named layout attributes. With requireAll false,
 * any one of them selects the method.
 */
@Target(ElementType.METHOD)
public @interface AttributeBinding {
    String[] value();
    boolean requireAll() default true;
}
