/*
 * Casts the given object to a ListPopupWindow and returns its drag-to-open touch listener for the
 * view.
 */
package demo2;

import android.view.View;
import android.widget.ListPopupWindow;

public class ListPopupHelper {
  ListPopupHelper() {
  }

  public static View.OnTouchListener createDragListener(Object object, View view) {
    ListPopupWindow popup = (ListPopupWindow) object;

    return popup.createDragToOpenListener(view);
  }
}
