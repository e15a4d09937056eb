/*
 * Static wrappers that set and read a Drawable's auto-mirrored flag; the package-private
 * constructor prevents instantiation outside this package.
 */
package demo2;

import android.graphics.drawable.Drawable;

public class DrawableMirror {

    DrawableMirror() {}

    public static void setAutoMirrored(Drawable dr, boolean mirrored) {
        dr.setAutoMirrored(mirrored);
    }

    public static boolean isAutoMirrored(Drawable dr) {
        return dr.isAutoMirrored();
    }
}
