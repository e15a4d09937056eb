/*
 * Type annotation holding one optional string, kept only in source and discarded during
 * compilation.
 */
package demo2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE})
public @interface ViewBinding {
    String value() default "";
}
