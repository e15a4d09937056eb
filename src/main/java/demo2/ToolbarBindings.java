package demo2;

import android.widget.Toolbar;

/**
 * There are no members here. The annotation alone maps each layout attribute to its listener
 * setter on Toolbar.
 */
@MethodBindings({
        @MethodBinding(
                target = Toolbar.class,
                attribute = "android:onMenuItemClick",
                method = "setOnMenuItemClickListener"),
        @MethodBinding(
                target = Toolbar.class,
                attribute = "android:onNavigationClick",
                method = "setNavigationOnClickListener")
})
public class ToolbarBindings {
}
