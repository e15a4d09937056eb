/*
 * Maps two Toolbar layout attributes, android:onMenuItemClick and android:onNavigationClick, to
 * the Toolbar setters that data binding calls; the class itself holds no code.
 */
package demo2;

import android.widget.Toolbar;

import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

@BindingMethods({
        @BindingMethod(
                type = Toolbar.class,
                attribute = "android:onMenuItemClick",
                method = "setOnMenuItemClickListener"),
        @BindingMethod(
                type = Toolbar.class,
                attribute = "android:onNavigationClick",
                method = "setNavigationOnClickListener")
})
public class ToolbarBindings {
}
