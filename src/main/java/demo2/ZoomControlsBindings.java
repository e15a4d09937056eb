/*
 * Maps the ZoomControls attributes android:onZoomIn and android:onZoomOut to their zoom-in and
 * zoom-out listener setters for data binding; the class holds no code.
 */
package demo2;

import android.widget.ZoomControls;

import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

@BindingMethods({
        @BindingMethod(
                type = ZoomControls.class,
                attribute = "android:onZoomIn",
                method = "setOnZoomInClickListener"),
        @BindingMethod(
                type = ZoomControls.class,
                attribute = "android:onZoomOut",
                method = "setOnZoomOutClickListener")
})
public class ZoomControlsBindings {
}
