/*
 * Shows a PopupWindow as a drop-down from an anchor view, applying pixel offsets and a gravity.
 */
package demo2;

import android.view.View;
import android.widget.PopupWindow;

public class PopupWindowUtils {
    PopupWindowUtils() {}

    public static void showAsDropDown(
            PopupWindow pw, View anchor, int xoff, int yoff, int gravity) {
        pw.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
