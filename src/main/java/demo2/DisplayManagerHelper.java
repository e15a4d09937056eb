/*
 * Static wrappers that pass DisplayManager around typed as Object: getDisplayManager fetches it
 * from a Context, and the other three cast it back to query one display by id, all displays, or
 * those in a category. Passing any other object throws ClassCastException.
 */
package demo2;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

public final class DisplayManagerHelper {

    DisplayManagerHelper() {}

    /** @see DisplayManager */
    public static Object getDisplayManager(Context context) {
        return context.getSystemService(Context.DISPLAY_SERVICE);
    }

    /** @see DisplayManager#getDisplay(int) */
    public static Display getDisplay(Object displayManager, int id) {
        return ((DisplayManager)displayManager).getDisplay(id);
    }

    /** @see DisplayManager#getDisplays() */
    public static Display[] getDisplays(Object displayManager) {
        return ((DisplayManager)displayManager).getDisplays();
    }

    /** @see DisplayManager#getDisplays(String) */
    public static Display[] getDisplaysByCategory(Object displayManager, String category) {
        return ((DisplayManager)displayManager).getDisplays(category);
    }
}
