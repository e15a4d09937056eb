package demo2;

import java.lang.annotation.Target;

/**
 * Maps a layout attribute of a target type to the method that applies it.
 */
@Target({})
public @interface MethodBinding {
    Class<?> target();
    String attribute();
    String method();
}
